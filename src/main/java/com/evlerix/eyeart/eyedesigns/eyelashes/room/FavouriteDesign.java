package com.evlerix.eyeart.eyedesigns.eyelashes.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved design. Id is the row key that SQLite assigns (0 asks for a new one); roomId is the
 * design's own id from the server.
 */
@Entity
public class FavouriteDesign {
    /**
     * autoGenerate treats 0 as unset, so new rows pass 0. Column names come from the field names
     * and must match the table in AppDatabase_Impl.
     */
    @PrimaryKey(autoGenerate = true)
    int Id;
    String roomId;
    String roomCategory;
    String roomImage;

    /**
     * Room builds rows through this constructor, so its parameter names must stay the same as the
     * field names.
     */
    public FavouriteDesign(int Id, String roomId, String roomCategory, String roomImage) {
        this.Id = Id;
        this.roomId = roomId;
        this.roomCategory = roomCategory;
        this.roomImage = roomImage;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomImage() {
        return roomImage;
    }
}
