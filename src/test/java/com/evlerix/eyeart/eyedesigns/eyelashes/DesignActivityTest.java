/*
 * Runs DesignActivity end to end on the first category's designs served by the stub. The tests
 * cover the start page chosen by the tapped position, a heart icon that follows the saved state of
 * the current page, saving and removing favourites by design id, and sharing. A share downloads
 * the image into the cache directory and offers it through a chooser, reuses a cached file without
 * downloading again, and on a failed download shows a toast and leaves nothing cached.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlerix.eyeart.eyedesigns.eyelashes.activities.DesignActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.RoomDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import stubserver.StubServer;

public class DesignActivityTest extends AppTest {

    /**
     * Opens category 0 (waiting out the launch ad) and then the design at the given grid position.
     */
    private DesignActivity openWinged(int position) throws InterruptedException {
        return openDesign(openCategory(startApp().get(), 0), position);
    }

    @Test
    public void opensAtTheTappedDesignAndTheHeartFollowsThePage() throws Exception {
        DesignActivity design = openWinged(1);
        ViewPager pager = design.findViewById(R.id.viewpager);
        ImageView heart = design.findViewById(R.id.img_favourite);
        // The stub's first category has three designs, and the pager starts on the tapped one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The heart marks the current page's design; turning the page to an unsaved design shows
        // the plain heart, and turning back shows the red one.
        heart.performClick();
        assertEquals(R.drawable.ic_heart_red, iconOf(heart));
        pager.setCurrentItem(2);
        assertEquals(R.drawable.ic_heart, iconOf(heart));
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_heart_red, iconOf(heart));
    }

    @Test
    public void heartSavesAndRemovesThePagesDesign() throws Exception {
        DesignActivity design = openWinged(2);
        ImageView heart = design.findViewById(R.id.img_favourite);
        RoomDao dao = favourites();

        heart.performClick();
        // Page 2 holds the design with id "103"; a second tap removes the row the first tap saved.
        assertTrue(dao.is_design_exist("103"));
        assertEquals(R.drawable.ic_heart_red, iconOf(heart));
        heart.performClick();
        assertFalse(dao.is_design_exist("103"));
        assertEquals(R.drawable.ic_heart, iconOf(heart));
    }

    @Test
    public void shareDownloadsOnceThenOffersTheCachedFile() throws Exception {
        DesignActivity design = openWinged(1);
        design.findViewById(R.id.img_share).performClick();
        // Before the download finishes, the loading dialog shows progress text that begins with
        // "Download: ".
        TextView progress = ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress_loading);
        assertTrue(progress.getText().toString().startsWith("Download: "));
        waitFor(() -> shadowOf(design).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(design).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Position 1 is the second design, so the file is named after the image's file name,
        // winged_2.png, and is shared from the app's cache through a content URI.
        assertEquals(Uri.parse("content://com.evlerix.eyeart.eyedesigns.eyelashes/cache/winged_2.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        Path cached = design.getCacheDir().toPath().resolve("winged_2.png");
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/images/winged_2.png")), Files.readAllBytes(cached));

        // A second share of the same design is offered at once, from the file already there.
        Files.write(cached, new byte[]{1, 2, 3});
        design.findViewById(R.id.img_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(design).getNextStartedActivity().getAction());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(cached));
        // Exactly one chooser is started for the second share.
        assertNull(shadowOf(design).getNextStartedActivity());
    }

    @Test
    public void failedDownloadToastsAndCachesNothing() throws Exception {
        DesignActivity design = openWinged(0);
        int port = server.getAddress().getPort();
        // Stopping the shared server makes the image request fail.
        server.stop(0);
        try {
            design.findViewById(R.id.img_share).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Failed!", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(design).getNextStartedActivity());
            assertFalse(new File(design.getCacheDir(), "winged_1.png").exists());
        } finally {
            // The server restarts on the same port because api.url was set once to that port, and
            // the tests that follow still use it.
            server = StubServer.start(port);
        }
    }
}
