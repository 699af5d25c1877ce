// Stand-in for the AMap 3D map SDK's MyLocationStyle (not served): the look of the map's
// my-location dot and accuracy circle; no map is drawn, so it keeps none of it.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }
}
