// Stand-in for the AMap 3D map SDK's TranslateAnimation (not served): moves a marker from where it
// is toward a target point; at each moment the marker sits at the interpolated fraction of the
// way (so an interpolator that ends at 0 brings it back to its start).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }
}
