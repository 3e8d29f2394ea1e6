/*
 * Binds category tiles, image and name, and on a tap opens ListActivity with the category id and
 * name as extras. Before opening, the tap may show the interstitial ad held in static Constants
 * fields, which FavouriteAdapter also reads and changes. An ad is shown only when one is loaded
 * and adsCount is 0; otherwise the counter advances or resets and navigation happens at once. When
 * an ad is shown, navigation waits for its dismiss or failure callback, which calls goToNext.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.evlerix.eyeart.eyedesigns.eyelashes.Constants;
import com.evlerix.eyeart.eyedesigns.eyelashes.R;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.ListActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.ads.AdProgressDialog;
import com.evlerix.eyeart.eyedesigns.eyelashes.models.CategoryModelClass;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.viewHolder> {

    Context context;
    List<CategoryModelClass> categoryList;
    AdProgressDialog progressDialog;

    public CategoryAdapter(Context context, List<CategoryModelClass> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_category, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {

        Glide.with(context).load(categoryList.get(position).getCategoryImage()).into(holder.imageCategory);
        holder.tvName.setText(categoryList.get(position).getCategoryName());

        // The position is captured when the row is bound and used later by goToNext.
        holder.itemView.setOnClickListener(v -> checkAds(position));

    }

    /**
     * The ad is shown only with a loaded ad and a counter of 0; after a dismissed ad the counter
     * is 1. With adsClick of 3, taps at counts 1, 2 and 3 navigate directly (1→2, 2→3, 3→0), and
     * the next tap shows an ad.
     */
    private void checkAds(int position){
        if (Constants.orignalInterstitialAd != null) {
            if (Constants.adsCount == 0) {
                progressDialog.show();
                // The AdProgressDialog stays up for two seconds before the ad is shown; the
                // callback set below is registered before that delay ends. The cast requires the
                // adapter to be built with an Activity context.
                new Handler().postDelayed(() -> Constants.orignalInterstitialAd.show((Activity) context), 2000);
                Constants.orignalInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Constants.adsCount++;
                        // Clears the used ad and sets adsRequestPermission. Navigation waits until
                        // the ad is dismissed or fails to show.
                        Constants.orignalInterstitialAd = null;
                        Constants.adsRequestPermission = true;
                        goToNext(position);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // The ad can't be used again: a new one may be requested, and the tap goes
                        // on.
                        Constants.orignalInterstitialAd = null;
                        Constants.adsRequestPermission = true;
                        progressDialog.dismiss();
                        goToNext(position);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // The ad is cleared as soon as it appears, so later taps take the no-ad
                        // branch until a new ad is set.
                        Constants.orignalInterstitialAd = null;
                        progressDialog.dismiss();
                    }
                });
            } else {
                // Counts taps without an ad; once it reaches adsClick it wraps to 0, so the next
                // tap with a loaded ad shows it.
                if (Constants.adsCount >= Constants.adsClick) {
                    Constants.adsCount = 0;
                } else {
                    Constants.adsCount++;
                }
                goToNext(position);
            }
        } else {
            // With no ad loaded, the counter is left unchanged.
            goToNext(position);
        }
    }

    private void goToNext(int position) {
        // Reads the tapped category again from the list to build the extras that ListActivity
        // reads.
        String categoryId = categoryList.get(position).getCategoryId();
        String categoryName = categoryList.get(position).getCategoryName();
        context.startActivity(new Intent(context, ListActivity.class)
                .putExtra("categoryId", categoryId).putExtra("categoryName",categoryName));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder {
        ImageView imageCategory;
        TextView tvName;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            imageCategory = itemView.findViewById(R.id.img_category_rcy);
            tvName = itemView.findViewById(R.id.tv_name_category_rcy);
            // Each new holder replaces the adapter-wide dialog, so all rows share the most
            // recently created one.
            progressDialog = new AdProgressDialog(context);

        }
    }

}
