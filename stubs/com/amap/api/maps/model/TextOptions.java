// Stand-in for the AMap 3D map SDK's TextOptions (not served): a text label to add to the map.
package com.amap.api.maps.model;

public final class TextOptions {

    private LatLng position;
    private String text;
    private int backgroundColor;
    private int fontColor;

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        this.fontColor = color;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontColor() {
        return fontColor;
    }
}
