// Stand-in for the AMap 3D map SDK's UiSettings (not served): the switches of the map's controls
// and gestures; no map is drawn, so they change nothing.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
