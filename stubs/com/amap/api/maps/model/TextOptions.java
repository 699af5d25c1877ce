// Stand-in for the AMap 3D map SDK's TextOptions (not served): a text label to add to the map; no
// map is drawn, so its text and look are not kept.
package com.amap.api.maps.model;

public final class TextOptions {

    public TextOptions position(LatLng position) {
        return this;
    }

    public TextOptions text(String text) {
        return this;
    }

    public TextOptions backgroundColor(int color) {
        return this;
    }

    public TextOptions fontColor(int color) {
        return this;
    }
}
