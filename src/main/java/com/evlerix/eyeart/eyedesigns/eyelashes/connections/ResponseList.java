/*
 * Response body type for myapi.all. getgList and setgList read and replace the same glist field.
 */
package com.evlerix.eyeart.eyedesigns.eyelashes.connections;

import com.evlerix.eyeart.eyedesigns.eyelashes.models.ModelClass;

import java.util.List;

public class ResponseList {
    List<ModelClass> glist;


    public ResponseList(List<ModelClass> gList) {
        glist = gList;
    }

    public List<ModelClass> getgList() {
        return glist;
    }

    public void setgList(List<ModelClass> gList) {
        glist = gList;
    }

}
