// Stand-in for the AMap 3D map SDK's Text (not served): a text label on the map, made by
// AMap.addText.
package com.amap.api.maps.model;

public class Text {

    private final LatLng position;
    private final String text;
    private boolean removed;

    public Text(TextOptions options) {
        this.position = options.getPosition();
        this.text = options.getText();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public void remove() {
        removed = true;
    }

    /** Whether remove() or the map's clear() took the label off the map. */
    public boolean isRemoved() {
        return removed;
    }
}
