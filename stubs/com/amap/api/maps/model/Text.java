// Stand-in for the AMap 3D map SDK's Text (not served): a text label on the map, made by
// AMap.addText.
package com.amap.api.maps.model;

public class Text {

    private boolean removed;

    public void remove() {
        removed = true;
    }

    /** Whether remove() or the map's clear() took the label off the map. */
    public boolean isRemoved() {
        return removed;
    }
}
