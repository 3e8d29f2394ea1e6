// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
// calls, so that its code runs. No ad network is asked; see README.
package com.google.android.gms.ads;

public class AdError {
}
