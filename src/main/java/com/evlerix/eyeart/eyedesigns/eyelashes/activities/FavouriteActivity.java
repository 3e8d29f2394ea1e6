/*
 * Shows the saved favourite designs in a two-column grid under a banner ad, or a not-found message
 * when there are none. The rows are read once in onCreate from the "db_eye_app" Room database that
 * DesignActivity writes to.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evlerix.eyeart.eyedesigns.eyelashes.R;
import com.evlerix.eyeart.eyedesigns.eyelashes.adapters.FavouriteAdapter;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.AppDatabase;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.FavouriteDesign;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.RoomDao;

import java.util.List;

public class FavouriteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        getDesignList();
    }

    private void getDesignList() {
        RecyclerView rcyFavourite = findViewById(R.id.rcy_favourite_design);
        TextView tvNotFound = findViewById(R.id.tv_not_found);
        AppDatabase appDatabase = Room.databaseBuilder(getApplicationContext(),AppDatabase.class,"db_eye_app")
                .allowMainThreadQueries().build();
        RoomDao roomDao = appDatabase.roomDao();
        List<FavouriteDesign> list = roomDao.getFavouriteDesign();
        // The query has already returned its rows as a list, so the database is closed before the
        // list reaches the adapter.
        appDatabase.close();
        // GridLayoutManager extends LinearLayoutManager. With two spans in vertical orientation it
        // lays the items out two per row, scrolling down.
        LinearLayoutManager manager = new GridLayoutManager(FavouriteActivity.this,2);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcyFavourite.setLayoutManager(manager);
        FavouriteAdapter adapter = new FavouriteAdapter(FavouriteActivity.this,list);
        rcyFavourite.setAdapter(adapter);
        // An empty favourites table hides the grid and shows tv_not_found instead.
        if (list.size() > 0){
            tvNotFound.setVisibility(View.GONE);
            rcyFavourite.setVisibility(View.VISIBLE);
        }else{
            rcyFavourite.setVisibility(View.GONE);
            tvNotFound.setVisibility(View.VISIBLE);
        }
    }
}
