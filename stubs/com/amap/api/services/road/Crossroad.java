// Stand-in for the AMap search SDK's Crossroad (not served): a crossroad near a reverse-geocoded
// point, with its distance from that point.
package com.amap.api.services.road;

import com.amap.api.services.core.LatLonPoint;

public class Crossroad {

    private final LatLonPoint centerPoint;
    private final float distance;
    private final String firstRoadName;
    private final String secondRoadName;

    public Crossroad(LatLonPoint centerPoint, float distance, String firstRoadName,
                     String secondRoadName) {
        this.centerPoint = centerPoint;
        this.distance = distance;
        this.firstRoadName = firstRoadName;
        this.secondRoadName = secondRoadName;
    }

    public LatLonPoint getCenterPoint() {
        return centerPoint;
    }

    /** Metres from the queried point. */
    public float getDistance() {
        return distance;
    }

    public String getFirstRoadName() {
        return firstRoadName;
    }

    public String getSecondRoadName() {
        return secondRoadName;
    }
}
