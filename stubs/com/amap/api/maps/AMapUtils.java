// Stand-in for the AMap 3D map SDK's AMapUtils (not served): distance between two map points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.StandInPlaces;

public class AMapUtils {

    /** Great-circle (haversine) distance in metres; 0 when a point is missing. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0f;
        }
        return (float) StandInPlaces.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
