/*
 * Starts loading a Google Mobile Ads interstitial for the given ad unit id and puts the loaded ad
 * in the shared Constants.orignalInterstitialAd field for other code to read. If the load fails,
 * that field is cleared, and 3000 ms later Constants.adsRequestPermission becomes true.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evlerix.eyeart.eyedesigns.eyelashes.Constants;

public class InterstitialAdsLoader {
    public static void loadInterstitialAd(final Context context, String id) {

        // The empty listener means the load below is sent at once, without waiting for
        // initialization to finish.
        MobileAds.initialize(context, initializationStatus -> {
        });

        InterstitialAd.load(
                context,
                id,
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Constants.orignalInterstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Constants.orignalInterstitialAd = null;
                        // The Handler belongs to the thread that delivers this callback and posts
                        // the flag change back to that thread.
                        new Handler().postDelayed(() -> Constants.adsRequestPermission = true, 3000);
                    }
                });
    }
}
