/*
 * Checks how interstitials pace navigation, all against the shared Constants state that AppTest
 * resets before each test. With an ad loaded, a tap shows AdProgressDialog, holds the next screen
 * for 2000 ms, then continues and clears the ad. The tests also cover the tap counter in
 * Constants.adsCount, the three-second delay before a failed load allows new requests, and the
 * rule that an ad which fails to show still lets navigation continue. Time passes only through
 * idleFor on the main looper, so the 1900/100 ms split pins the delay exactly.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.evlerix.eyeart.eyedesigns.eyelashes.activities.FavouriteActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.ListActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.MainActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.ads.AdProgressDialog;
import com.evlerix.eyeart.eyedesigns.eyelashes.ads.InterstitialAdsLoader;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.FavouriteDesign;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test uses the stub server and the state reset that AppTest sets up.
 */
public class AdsPacingTest extends AppTest {

    @Test
    public void categoryTapsShowTheAdThenFollowTheCounter() throws Exception {
        // Launching resumes MainActivity, so its onResume has already taken the permission and
        // loaded an ad from the stub, as the next two asserts show.
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        RecyclerView grid = main.findViewById(R.id.rcy_category_main);
        assertNotNull(Constants.orignalInterstitialAd);
        assertFalse(Constants.adsRequestPermission);

        tap(grid, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdProgressDialog && dialog.isShowing());
        // At 1900 ms nothing has started yet; the remaining 100 ms reach 2000, the moment the
        // dialog closes and ListActivity starts.
        idleFor(1900);
        assertNull(shadowOf(main).getNextStartedActivity());
        idleFor(100);
        assertFalse(dialog.isShowing());
        next(main, ListActivity.class);
        assertEquals(1, Constants.adsCount);
        // The shown ad is consumed and the request flag is back, so the next resume can load a new
        // one.
        assertNull(Constants.orignalInterstitialAd);
        assertTrue(Constants.adsRequestPermission);

        // Back on the main screen a new ad is requested; the next taps go on at once.
        controller.pause().resume();
        // The reload finishes once the looper runs the queued work, with no delay needed.
        idleFor(0);
        assertNotNull(Constants.orignalInterstitialAd);
        // These two taps start ListActivity without any idling, so no delay applies. The counter
        // goes 1, 2, then back to 0 on the third tap.
        tap(grid, 1);
        next(main, ListActivity.class);
        assertEquals(2, Constants.adsCount);
        tap(grid, 2);
        next(main, ListActivity.class);
        assertEquals(0, Constants.adsCount);
    }

    @Test
    public void favouriteTapOpensThePopupAfterTheAd() throws Exception {
        MainActivity main = startApp().get();
        // Id 0 lets SQLite assign the row key; "101" is the design id stored with it.
        favourites().saveDesign(new FavouriteDesign(0, "101", "1", "http://localhost/images/winged_1.png"));
        shadowOf(main).clickMenuItem(R.id.favorite_menu);
        FavouriteActivity favourites = next(main, FavouriteActivity.class);

        tap(favourites.findViewById(R.id.rcy_favourite_design), 0);
        // The favourites tap waits the same 2000 ms before the popup fragment appears.
        idleFor(1900);
        assertNull(favourites.getSupportFragmentManager().findFragmentByTag("popup"));
        idleFor(100);
        assertNotNull(favourites.getSupportFragmentManager().findFragmentByTag("popup"));
        assertEquals(1, Constants.adsCount);
    }

    @Test
    public void failedLoadReallowsRequestsAfterThreeSeconds() {
        Constants.adsRequestPermission = false;
        // The blank ad unit id makes the load fail; the request flag stays false for 2900 ms and
        // returns at 3000 ms.
        InterstitialAdsLoader.loadInterstitialAd(RuntimeEnvironment.getApplication(), " ");
        idleFor(2900);
        assertNull(Constants.orignalInterstitialAd);
        assertFalse(Constants.adsRequestPermission);
        idleFor(100);
        assertTrue(Constants.adsRequestPermission);
    }

    /** A loaded ad whose show fails. */
    private static InterstitialAd adThatFailsToShow() {
        // An ad that keeps the callback it is given and reports a show failure through it as soon
        // as show is called.
        return new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
    }

    @Test
    public void adThatFailsToShowStillGoesOn() throws Exception {
        MainActivity main = startApp().get();
        // Putting this ad in place makes the next tap take the ad path, whose show fails at once.
        Constants.orignalInterstitialAd = adThatFailsToShow();
        tap(main.findViewById(R.id.rcy_category_main), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Even after a failed show, the dialog is closed at 2000 ms and navigation goes on; the ad
        // is cleared and requests are allowed again.
        idleFor(2000);
        assertFalse(dialog.isShowing());
        next(main, ListActivity.class);
        assertNull(Constants.orignalInterstitialAd);
        assertTrue(Constants.adsRequestPermission);

        favourites().saveDesign(new FavouriteDesign(0, "101", "1", "http://localhost/images/winged_1.png"));
        shadowOf(main).clickMenuItem(R.id.favorite_menu);
        FavouriteActivity favourites = next(main, FavouriteActivity.class);
        Constants.orignalInterstitialAd = adThatFailsToShow();
        // The flag is cleared by hand so the later assert proves that the failed show restores it
        // in the favourites path too.
        Constants.adsRequestPermission = false;
        tap(favourites.findViewById(R.id.rcy_favourite_design), 0);
        dialog = ShadowDialog.getLatestDialog();
        idleFor(2000);
        assertFalse(dialog.isShowing());
        assertNotNull(favourites.getSupportFragmentManager().findFragmentByTag("popup"));
        assertNull(Constants.orignalInterstitialAd);
        assertTrue(Constants.adsRequestPermission);
    }
}
