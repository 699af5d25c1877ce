// Stand-in for the AMap 3D map SDK's Polyline (not served): a line on the map, made by
// AMap.addPolyline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<LatLng> points;
    private final float width;
    private boolean removed;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        removed = true;
    }

    /** Whether remove() or the map's clear() took the line off the map. */
    public boolean isRemoved() {
        return removed;
    }
}
