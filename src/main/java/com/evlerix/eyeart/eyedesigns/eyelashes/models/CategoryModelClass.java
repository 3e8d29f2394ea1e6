package com.evlerix.eyeart.eyedesigns.eyelashes.models;

/**
 * One category, as AllCategory.php sends it; Gson fills the fields by their JSON keys.
 */
public class CategoryModelClass {
    /**
     * Gson matches these field names to the JSON keys. Renaming a field breaks the mapping, and a
     * missing key leaves the field null.
     */
    String categoryId;
    String categoryName;
    String categoryImage;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
