/*
 * Shows a two-column grid of designs for the category whose id arrives in the launching intent.
 * onCreate styles the action bar, loads a banner ad, binds views and builds the progress dialog in
 * view(), then calls getDesigns. getDesigns shows the dialog and enqueues a Retrofit request; its
 * callback installs a new adapter and switches between the grid and an empty-state text.
 * Pull-to-refresh re-runs the same request.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evlerix.eyeart.eyedesigns.eyelashes.Constants;
import com.evlerix.eyeart.eyedesigns.eyelashes.R;
import com.evlerix.eyeart.eyedesigns.eyelashes.adapters.ListAdapter;
import com.evlerix.eyeart.eyedesigns.eyelashes.connections.ResponseList;
import com.evlerix.eyeart.eyedesigns.eyelashes.connections.RetrofitClient;
import com.evlerix.eyeart.eyedesigns.eyelashes.models.ModelClass;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ListActivity extends AppCompatActivity {

    RecyclerView rcy;
    TextView tvEmpty, tvCategoryName;
    SwipeRefreshLayout refreshLayout;
    String categoryId;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        getSupportActionBar().setBackgroundDrawable(AppCompatResources.getDrawable(this,R.drawable.cat_bg));

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Must run before getDesigns and the refresh listener: it assigns refreshLayout,
        // categoryId and progressDialog, which both read, so reordering would throw a
        // NullPointerException.
        view();

        getDesigns();

        // The request is asynchronous, so the swipe spinner is turned off at once while the
        // progress dialog covers the wait.
        refreshLayout.setOnRefreshListener(() -> {
            getDesigns();
            refreshLayout.setRefreshing(false);
        });

    }

    /**
     * Each call builds a new request for the current categoryId, and the response replaces
     * whatever the grid showed before.
     */
    private void getDesigns() {

        progressDialog.show();
        RetrofitClient.getInstance()
                .getApi()
                .all(categoryId)
                .enqueue(new Callback<ResponseList>() {
                    @Override
                    public void onResponse(Call<ResponseList> call, Response<ResponseList> response) {

                        // An error status comes without a body and is handled as a failure.
                        if (response.body() == null) {
                            // Routes an error status into onFailure so the dialog is dismissed and
                            // the toast shown from one place; HttpException wraps the response.
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        List<ModelClass> list = response.body().getgList();

                        // GridLayoutManager extends LinearLayoutManager, so setOrientation
                        // applies; 2 is the column count.
                        LinearLayoutManager layoutManager = new GridLayoutManager(ListActivity.this, 2);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        rcy.setLayoutManager(layoutManager);
                        ListAdapter adapter = new ListAdapter(ListActivity.this, list);
                        rcy.setAdapter(adapter);
                        progressDialog.dismiss();
                        // Zero items hides the grid and shows the not-found text; one or more does
                        // the opposite.
                        if (list.size() > 0) {
                            tvEmpty.setVisibility(View.GONE);
                            rcy.setVisibility(View.VISIBLE);
                        } else {
                            rcy.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseList> call, Throwable t) {
                        // Dismissing here matters because the dialog is not cancelable, so the
                        // callbacks are the only way to close it.
                        progressDialog.dismiss();
                        Toast.makeText(ListActivity.this, "Communication server error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void view() {

        rcy = findViewById(R.id.rcy);
        tvEmpty = findViewById(R.id.tv_not_found);
        refreshLayout = findViewById(R.id.refresh);
        // Copied from the extras so every refresh reuses the same category.
        categoryId = getIntent().getStringExtra("categoryId");
        // Kept in a shared static field, so it outlives this activity instance.
        Constants.categoryName = getIntent().getStringExtra("categoryName");

        //----------Progress Dialog------------
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        // With both set to false, neither an outside touch nor Back closes the dialog.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

    }

}
