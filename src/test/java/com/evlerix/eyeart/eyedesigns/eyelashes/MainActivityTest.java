/*
 * Checks the launcher screen in two ways. It reads the category grid's names from each item's name
 * view and compares them in order. It also checks that the favourites menu item leads to
 * FavouriteActivity.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlerix.eyeart.eyedesigns.eyelashes.activities.FavouriteActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.MainActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void showsTheServersCategoriesInOrder() throws Exception {
        MainActivity main = startApp().get();
        RecyclerView grid = main.findViewById(R.id.rcy_category_main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView name = itemOf(grid, i).findViewById(R.id.tv_name_category_rcy);
            names.add(name.getText().toString());
        }
        // The expected order is the order in which the server lists its categories; with the stub
        // server, that is the order of the category rows in data.tsv.
        assertEquals(List.of("Winged", "Natural", "Dramatic", "Coming Soon"), names);
    }

    @Test
    public void menuItemOpensFavourites() throws Exception {
        MainActivity main = startApp().get();
        // clickMenuItem sends the item through the activity's options-item handling without
        // drawing a menu; the test passes only if that click leads next to FavouriteActivity.
        shadowOf(main).clickMenuItem(R.id.favorite_menu);
        next(main, FavouriteActivity.class);
    }
}
