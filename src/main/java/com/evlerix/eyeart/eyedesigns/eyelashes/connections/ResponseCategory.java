/*
 * Holds the CategoryModelClass list that myapi.getCategory returns as its response body. It is a
 * plain holder with no checks, so the list can be null.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.connections;

import com.evlerix.eyeart.eyedesigns.eyelashes.models.CategoryModelClass;

import java.util.List;

public class ResponseCategory {
    List<CategoryModelClass> categoryList;

    public ResponseCategory(List<CategoryModelClass> categoryList) {
        this.categoryList = categoryList;
    }

    public List<CategoryModelClass> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryModelClass> categoryList) {
        this.categoryList = categoryList;
    }
}
