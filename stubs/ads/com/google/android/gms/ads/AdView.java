// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
// calls, so that its code runs. No ad network is asked; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner slot that shows only its layout background. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requests nothing; the SDK's AdView fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
