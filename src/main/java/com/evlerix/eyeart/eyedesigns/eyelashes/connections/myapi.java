/*
 * Retrofit service. getCategory sends a GET to AllCategory.php, and all posts a form-encoded
 * category field to Response.php, both relative to the Retrofit base URL.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.connections;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface myapi {

    @GET("AllCategory.php")
    public Call<ResponseCategory> getCategory();

    @FormUrlEncoded
    @POST("Response.php")
    public Call<ResponseList> all(
            @Field("category") String category);

}
