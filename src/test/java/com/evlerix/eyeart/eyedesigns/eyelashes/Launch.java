package com.evlerix.eyeart.eyedesigns.eyelashes;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlerix.eyeart.eyedesigns.eyelashes.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here (README, "Start the app"): opens the launcher
 * against the server at api.url, the stub server on localhost:8080 unless set, and prints what the
 * screen shows. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rcy_category_main);
        // A toast also ends the wait, so a failed load stops it early and does not time out.
        AppTest.waitFor(() -> grid.getAdapter() != null || ShadowToast.getLatestToast() != null);
        // If the grid has no adapter, the latest toast's text becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), grid.getAdapter());
        System.out.println("Screen: " + main.getSupportActionBar().getTitle());
        // Prints one line for each category the adapter holds.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView name = AppTest.itemOf(grid, i).findViewById(R.id.tv_name_category_rcy);
            System.out.println("  category: " + name.getText());
        }
    }
}
