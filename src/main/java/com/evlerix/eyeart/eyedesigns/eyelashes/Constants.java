/*
 * Holds mutable static state shared across screens for the app's lifetime. DesignActivity copies
 * finalList into its pager, and ImageFragment reads Image as the URL to load, so callers must set
 * both before opening those screens.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.evlerix.eyeart.eyedesigns.eyelashes.models.ModelClass;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static List<ModelClass> finalList = new ArrayList<>();
    public static boolean splashScreen = true;
    public static boolean internetAvailable = false;
    public static int adsClick = 2;
    public static boolean adsRequestPermission = true;
    public static InterstitialAd orignalInterstitialAd = null;
    public static int adsCount = 0;
    public static String Image;
    public static String categoryName;

}
