/*
 * Checks the favourites table through the Room DAO on a database built from Robolectric's
 * application context. It saves two designs, looks them up by design id, lists them and deletes
 * one, so a single run covers insert, exists, list order and delete.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.evlerix.eyeart.eyedesigns.eyelashes.room.AppDatabase;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.FavouriteDesign;
import com.evlerix.eyeart.eyedesigns.eyelashes.room.RoomDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesStoreTest {

    @Test
    public void savesListsNewestFirstAndDeletes() {
        // allowMainThreadQueries lets these DAO calls run on the test thread; without it Room
        // throws on any query made from the main thread.
        RoomDao dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "db_eye_app")
                .allowMainThreadQueries().build().roomDao();
        dao.saveDesign(new FavouriteDesign(0, "101", "1", "http://localhost/images/a.png"));
        dao.saveDesign(new FavouriteDesign(0, "205", "2", "http://localhost/images/b.png"));

        assertTrue(dao.is_design_exist("101"));
        assertFalse(dao.is_design_exist("999"));
        List<FavouriteDesign> saved = dao.getFavouriteDesign();
        // The list is expected newest first: "205" was saved second, so it is at index 0, and
        // "101", saved first, is at index 1.
        assertEquals("205", saved.get(0).getRoomId());
        assertEquals("http://localhost/images/a.png", saved.get(1).getRoomImage());

        // The delete goes by the design id string; afterwards only the "101" row is left, so the
        // list size drops from 2 to 1.
        dao.deleteDesign("205");
        assertFalse(dao.is_design_exist("205"));
        assertEquals(1, dao.getFavouriteDesign().size());
    }
}
