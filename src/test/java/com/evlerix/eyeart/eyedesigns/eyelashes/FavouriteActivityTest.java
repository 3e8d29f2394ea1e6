/*
 * Runs FavouriteActivity on two designs saved through the pager: ids "101" from page 0 and "103"
 * from page 2, the latter saved last. The tests check that the grid lists the newest first, that
 * each heart button removes its row from both the database and the grid, and that an empty table
 * shows the not-found text. They also check that tapping a design opens ImageFragment as the
 * "popup" dialog with that design's image in Constants.Image, and that its close button removes
 * the popup.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlerix.eyeart.eyedesigns.eyelashes.activities.DesignActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.FavouriteActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.MainActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.RoomDao;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavouriteActivityTest extends AppTest {

    /** Saves Winged's first and third designs in the pager, then opens the favourites from the menu. */
    private FavouriteActivity favouritesAfterSavingTwo() throws InterruptedException {
        // The launch ad is used up when the category opens, so later taps in these tests do not
        // wait for an interstitial.
        MainActivity main = startApp().get();
        DesignActivity design = openDesign(openCategory(main, 0), 0);
        // The same heart is clicked twice, before and after the page turn, so two different
        // designs are saved.
        design.findViewById(R.id.img_favourite).performClick();
        ((ViewPager) design.findViewById(R.id.viewpager)).setCurrentItem(2);
        design.findViewById(R.id.img_favourite).performClick();
        shadowOf(main).clickMenuItem(R.id.favorite_menu);
        return next(main, FavouriteActivity.class);
    }

    @Test
    public void heartRemovesFromTheDatabaseAndTheGrid() throws Exception {
        FavouriteActivity favourites = favouritesAfterSavingTwo();
        RecyclerView grid = favourites.findViewById(R.id.rcy_favourite_design);
        RoomDao dao = favourites();
        assertEquals(View.GONE, favourites.findViewById(R.id.tv_not_found).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());

        // The first cell holds "103", the design saved last, so the grid lists the newest first.
        itemOf(grid, 0).findViewById(R.id.btn_favourite_rcy).performClick();
        assertFalse(dao.is_design_exist("103"));
        assertTrue(dao.is_design_exist("101"));
        assertEquals(1, grid.getAdapter().getItemCount());

        itemOf(grid, 0).findViewById(R.id.btn_favourite_rcy).performClick();
        assertEquals(0, grid.getAdapter().getItemCount());
        // After the last removal the empty-state text is checked on a new activity, which reads
        // the now empty table.
        FavouriteActivity reopened = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.tv_not_found).getVisibility());
    }

    @Test
    public void tapShowsTheNewestFullScreenAndCloseDismissesIt() throws Exception {
        FavouriteActivity favourites = favouritesAfterSavingTwo();
        tap(favourites.findViewById(R.id.rcy_favourite_design), 0);
        // With no ad loaded, the popup needs only the queued fragment transaction to run, with no
        // 2000 ms wait.
        idleFor(0);
        DialogFragment popup = (DialogFragment) favourites.getSupportFragmentManager().findFragmentByTag("popup");
        assertTrue(popup instanceof ImageFragment);
        assertTrue(popup.getDialog().isShowing());
        // The newest saved design is the third one, so its image URL on the stub server is the one
        // held in Constants.Image.
        assertEquals("http://localhost:" + server.getAddress().getPort() + "/images/winged_3.png", Constants.Image);

        popup.getDialog().findViewById(R.id.close_fragment_dialog).performClick();
        // Dismissal also goes through a fragment transaction, so the looper runs once before the
        // popup is looked up again.
        idleFor(0);
        assertNull(favourites.getSupportFragmentManager().findFragmentByTag("popup"));
    }
}
