/*
 * Drives the category list screen against the server that AppTest holds in its server field.
 * Tapping a category tile opens ListActivity with that category's id and name. An empty category
 * hides the grid and shows a not-found label. Server failures end in a toast with the latest
 * dialog closed. The failure test stops that shared server, so it restarts a StubServer on the
 * same port before it ends, and later tests still find one there.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evlerix.eyeart.eyedesigns.eyelashes.activities.ListActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.MainActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.models.ModelClass;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class ListActivityTest extends AppTest {

    @Test
    public void categoryTapShowsThatCategorysDesigns() throws Exception {
        // Index 1 is the second tile; the assertions expect it to carry category id "2" and the
        // name "Natural".
        ListActivity list = openCategory(startApp().get(), 1);
        assertEquals("2", list.getIntent().getStringExtra("categoryId"));
        assertEquals("Natural", list.getIntent().getStringExtra("categoryName"));
        RecyclerView grid = list.findViewById(R.id.rcy);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        // After the first design is opened, the test expects Constants.finalList to hold exactly
        // this category's two designs in grid order, 201 then 202.
        openDesign(list, 0);
        List<String> ids = new ArrayList<>();
        for (ModelClass design : Constants.finalList) {
            ids.add(design.getId());
        }
        assertEquals(List.of("201", "202"), ids);
    }

    @Test
    public void emptyCategoryShowsNotFound() throws Exception {
        // Index 3 is the fourth tile, which the assertions expect to have no designs.
        ListActivity list = openCategory(startApp().get(), 3);
        assertEquals(View.GONE, list.findViewById(R.id.rcy).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_not_found).getVisibility());
    }

    @Test
    public void serverFailuresToastAndCloseTheDialog() throws Exception {
        // The port is kept so that the failing server and the restarted stub server both bind
        // where the app already sends its requests.
        int port = server.getAddress().getPort();
        // With nothing listening, the first stage fails at the connection itself rather than on an
        // HTTP status.
        server.stop(0);
        HttpServer failing = null;
        try {
            Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("categoryId", "1")).setup();
            // Toast counts build up across the three stages: 1 after the refused connection, 2
            // after the main screen gets the 500, 3 after the list screen does.
            waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("Communication server error", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // A server that answers with an error status sends no body.
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            // The context "/" matches every path, so AllCategory.php and Response.php both get the
            // 500.
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("categoryId", "1")).setup();
            waitFor(() -> ShadowToast.shownToastCount() == 3);
            assertEquals("Communication server error", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // failing is still null if anything before the bind failed, so only a server that was
            // created gets stopped.
            if (failing != null) {
                failing.stop(0);
            }
            // This runs even when an assertion fails, and it reassigns the inherited field so that
            // it holds the live server again.
            server = StubServer.start(port);
        }
    }
}
