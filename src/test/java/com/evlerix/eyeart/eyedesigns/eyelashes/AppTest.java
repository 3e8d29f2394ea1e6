package com.evlerix.eyeart.eyedesigns.eyelashes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.evlerix.eyeart.eyedesigns.eyelashes.activities.DesignActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.ListActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.activities.MainActivity;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.AppDatabase;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.RoomDao;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test against one stub server (stubs/server) and the app's shared state as a new
 * process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The server is static and null-checked, so test classes that run while it is alive share one
     * server.
     */
    protected static HttpServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            // Port 0 takes a free port. api.url must be set before RetrofitClient is first loaded,
            // because it reads the URL only once.
            server = StubServer.start(0);
            System.setProperty("api.url", "http://localhost:" + server.getAddress().getPort() + "/");
        }
    }

    @Before
    public void resetSharedState() {
        // Constants are static and outlive a test. These are the values a new process starts with:
        // no count, requests allowed, no ad.
        Constants.adsCount = 0;
        Constants.adsRequestPermission = true;
        Constants.orignalInterstitialAd = null;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 200 rounds of 50 ms, which is ten seconds. Server responses arrive from
        // real threads, so real sleeps are needed between runs of the looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void idleFor(long millis) {
        // Advancing the clock runs delayed posts without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The launcher, once the server's categories are in its grid. */
    protected static ActivityController<MainActivity> startApp() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = main.get().findViewById(R.id.rcy_category_main);
        waitFor(() -> grid.getAdapter() != null);
        return main;
    }

    /** Taps a category on the main screen (and waits out an interstitial), once its designs are in. */
    protected static ListActivity openCategory(MainActivity main, int position) throws InterruptedException {
        tap(main.findViewById(R.id.rcy_category_main), position);
        // 2000 ms covers the delay of the ad dialog before ListActivity starts.
        idleFor(2000);
        ListActivity list = next(main, ListActivity.class);
        RecyclerView grid = list.findViewById(R.id.rcy);
        waitFor(() -> grid.getAdapter() != null);
        return list;
    }

    protected static DesignActivity openDesign(ListActivity list, int position) {
        tap(list.findViewById(R.id.rcy), position);
        return next(list, DesignActivity.class);
    }

    /** The favourites store, opened as the app opens it. */
    protected static RoomDao favourites() {
        // This is a separate Room instance on the app's own file. Main-thread queries let tests
        // call the DAO directly.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "db_eye_app")
                .allowMainThreadQueries().build().roomDao();
    }

    /** The drawable resource that an image view shows. */
    protected static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The activity that the given one started last, created from its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The helper fails if the last started activity is of another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The grid's item at the position, laid out as on the screen. */
    protected static View itemOf(RecyclerView grid, int position) {
        // RecyclerView binds holders only during layout. A 1080×1920 area lays out the first
        // positions; a position outside it gives no holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void tap(RecyclerView grid, int position) {
        itemOf(grid, position).performClick();
    }
}
