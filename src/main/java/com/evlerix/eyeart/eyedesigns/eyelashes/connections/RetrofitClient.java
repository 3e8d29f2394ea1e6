package com.evlerix.eyeart.eyedesigns.eyelashes.connections;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the whole app. The server's address is the system property "api.url",
 * by default the stub server on this machine (see README).
 */
public class RetrofitClient {

    /**
     * The property is read once, when the class loads. Setting "api.url" after the first use of
     * this class has no effect.
     */
    private static final String BASE_URL = System.getProperty("api.url", "http://localhost:8080/");
    private static RetrofitClient instance;
    private final myapi api;

    private RetrofitClient() {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(myapi.class);
    }

    /**
     * The method is synchronized so that callers on different threads share one client and one
     * API.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public myapi getApi() {
        return api;
    }
}
