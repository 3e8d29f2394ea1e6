/*
 * Launches the app: it fetches the category list from the server through the shared Retrofit
 * client, shows it in a two-column grid, and reloads it on a pull-to-refresh. A blocking progress
 * dialog covers each fetch and is dismissed by whichever callback ends it. Each time the screen
 * resumes while Constants.adsRequestPermission is set, it starts one interstitial request. The
 * options menu leads to FavouriteActivity.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evlerix.eyeart.eyedesigns.eyelashes.Constants;
import com.evlerix.eyeart.eyedesigns.eyelashes.R;
import com.evlerix.eyeart.eyedesigns.eyelashes.adapters.CategoryAdapter;
import com.evlerix.eyeart.eyedesigns.eyelashes.ads.InterstitialAdsLoader;
import com.evlerix.eyeart.eyedesigns.eyelashes.connections.ResponseCategory;
import com.evlerix.eyeart.eyedesigns.eyelashes.connections.RetrofitClient;
import com.evlerix.eyeart.eyedesigns.eyelashes.models.CategoryModelClass;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The start: the server's categories in a two-column grid, and the way to the favourites.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Views and the loading dialog, bound in onCreate and read by the network callbacks.
     */
    RecyclerView rcyCategory;
    SwipeRefreshLayout refreshLayout;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rcyCategory = findViewById(R.id.rcy_category_main);
        refreshLayout = findViewById(R.id.refresh_main);

        // The dialog cannot be cancelled by touch or back, so it stays up until onResponse or
        // onFailure dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // The first load runs as soon as the views exist; later loads come only from the refresh
        // gesture.
        getCategories();

        // The swipe spinner is stopped at once, because the progress dialog already covers the
        // reload that getCategories starts.
        refreshLayout.setOnRefreshListener(() -> {
            getCategories();
            refreshLayout.setRefreshing(false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One request at a time: the flag comes back when the ad is used or fails to load.
        if (Constants.adsRequestPermission) {
            // The flag is cleared before the load starts, so a second onResume during a pending
            // request does not start another one.
            Constants.adsRequestPermission = false;
            InterstitialAdsLoader.loadInterstitialAd(this, getString(R.string.intersititial_ad_id));
        }
    }

    private void getCategories() {
        // The Retrofit callbacks run on the main thread, so they can touch the dialog and the grid
        // directly.
        progressDialog.show();
        RetrofitClient.getInstance()
                .getApi()
                .getCategory()
                .enqueue(new Callback<ResponseCategory>() {
                    @Override
                    public void onResponse(Call<ResponseCategory> call, Response<ResponseCategory> response) {
                        // A response without a body, such as an error status, goes through
                        // onFailure with the response wrapped in an HttpException, so the dialog
                        // still closes and the toast shows.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        progressDialog.dismiss();
                        List<CategoryModelClass> list = response.body().getCategoryList();
                        // A body without a list leaves the grid as it was: empty on launch, or the
                        // previous adapter after a refresh.
                        if (list == null) {
                            return;
                        }
                        // GridLayoutManager is a LinearLayoutManager, so a span count of 2 gives
                        // two columns that scroll vertically.
                        LinearLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 2);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        rcyCategory.setLayoutManager(layoutManager);
                        // Each successful load installs a new adapter, replacing the one from the
                        // previous load.
                        rcyCategory.setAdapter(new CategoryAdapter(MainActivity.this, list));
                    }

                    @Override
                    public void onFailure(Call<ResponseCategory> call, Throwable t) {
                        progressDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the favourites item is handled here; any other item goes to the default handling.
        if (item.getItemId() == R.id.favorite_menu) {
            startActivity(new Intent(this, FavouriteActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
