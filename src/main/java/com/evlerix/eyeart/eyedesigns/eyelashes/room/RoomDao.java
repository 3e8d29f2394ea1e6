/*
 * Room access to favourite designs keyed by roomId. An insert aborts on a constraint conflict,
 * delete and the existence check match on roomId, and the list comes back highest Id first.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoomDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void saveDesign(FavouriteDesign design);

    @Query("DELETE FROM FavouriteDesign WHERE roomId= :roomId")
    void deleteDesign(String roomId);

    @Query("SELECT EXISTS(SELECT * FROM FavouriteDesign WHERE roomId= :roomId)")
    Boolean is_design_exist(String roomId);

    @Query("SELECT * FROM FavouriteDesign ORDER BY Id DESC")
    List<FavouriteDesign> getFavouriteDesign();
}
