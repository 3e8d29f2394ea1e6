package com.evlerix.eyeart.eyedesigns.eyelashes.models;

/**
 * One design of a category, as Response.php sends it; Gson fills the fields by their JSON keys.
 */
public class ModelClass {
    /**
     * Field names are the JSON keys. An absent key gives null. image is the URL given to Glide.
     */
    String id;
    String category;
    String image;

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }
}
