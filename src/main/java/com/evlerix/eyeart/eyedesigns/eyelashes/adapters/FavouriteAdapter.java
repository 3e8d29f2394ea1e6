/*
 * Shows saved favourite designs from a Room table as image tiles. The heart button deletes a
 * design from the database and from the adapter's list. Tapping an image places its image in the
 * static Constants.Image field and opens ImageFragment with the tag "popup". The ad gate shares
 * its Constants counter and ad fields with CategoryAdapter and follows the same rules, written
 * inline here. When an ad shows, the fragment opens from the dismiss or failure callback.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evlerix.eyeart.eyedesigns.eyelashes.Constants;
import com.evlerix.eyeart.eyedesigns.eyelashes.ImageFragment;
import com.evlerix.eyeart.eyedesigns.eyelashes.R;
import com.evlerix.eyeart.eyedesigns.eyelashes.ads.AdProgressDialog;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.AppDatabase;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.FavouriteDesign;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.viewHolder> {

    Context context;
    List<FavouriteDesign> list;
    AdProgressDialog progressDialog;

    /**
     * Keeps the caller's list object, so deletions below remove items from that same list.
     */
    public FavouriteAdapter(Context context, List<FavouriteDesign> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_favourite, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        Glide.with(context).load(list.get(position).getRoomImage()).into(holder.image);

        holder.btnFavourite.setOnClickListener(v->{

            String id = list.get(position).getRoomId();
            // Opens the database named "db_eye_app" on each click and runs the delete on the main
            // thread, as allowMainThreadQueries allows, then closes it right away.
            AppDatabase db = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class,"db_eye_app").allowMainThreadQueries().build();
            db.roomDao().deleteDesign(id);
            db.close();

            // Removes the item by its bind-time position. notifyDataSetChanged then rebinds the
            // rows, so each listener captures its new position; without it, later taps would use
            // stale indexes.
            list.remove(position);
            notifyDataSetChanged();

        });

        holder.itemView.setOnClickListener(v->{

            if (Constants.orignalInterstitialAd != null) {
                if (Constants.adsCount == 0) {
                    progressDialog.show();
                    // Two seconds with the progress dialog before showing the ad; the context must
                    // be an Activity here and an AppCompatActivity for the fragment manager below.
                    new Handler().postDelayed(() -> Constants.orignalInterstitialAd.show((Activity) context), 2000);
                    Constants.orignalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Constants.adsCount++;
                            Constants.orignalInterstitialAd = null;
                            Constants.adsRequestPermission = true;
                            // The image is handed over through the static field and set just
                            // before the fragment is shown.
                            Constants.Image = list.get(position).getRoomImage();
                            // Opened only after the ad is dismissed (or fails to show), using the
                            // position captured when this row was bound.
                            ImageFragment.getInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "popup");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Constants.orignalInterstitialAd = null;
                            Constants.adsRequestPermission = true;
                            progressDialog.dismiss();
                            Constants.Image = list.get(position).getRoomImage();
                            ImageFragment.getInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "popup");
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // The ad is dropped once shown, so later taps skip the ad branch until
                            // another ad is set.
                            Constants.orignalInterstitialAd = null;
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    // Same cycle as CategoryAdapter: counts up to adsClick, then wraps to 0 so the
                    // next loaded ad is shown.
                    if (Constants.adsCount >= Constants.adsClick) {
                        Constants.adsCount = 0;
                    } else {
                        Constants.adsCount++;
                    }
                    Constants.Image = list.get(position).getRoomImage();
                    ImageFragment.getInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "popup");
                }
            } else {
                // With no ad loaded, the counter stays unchanged and the image opens directly.
                Constants.Image = list.get(position).getRoomImage();
                ImageFragment.getInstance().show(((AppCompatActivity) context).getSupportFragmentManager(), "popup");
            }

        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView btnFavourite;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_favourite_rcy);
            btnFavourite = itemView.findViewById(R.id.btn_favourite_rcy);
            // Reassigns the adapter-wide dialog, so all rows use the one created last.
            progressDialog = new AdProgressDialog(context);
        }
    }

}
