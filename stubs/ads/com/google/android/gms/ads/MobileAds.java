// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
// calls, so that its code runs. No ad network is asked; see README.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object initializationStatus);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once with null; the SDK passes an InitializationStatus.
        listener.onInitializationComplete(null);
    }
}
