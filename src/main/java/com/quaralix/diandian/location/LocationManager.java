/*
 * Process-wide holder of the most recent location fix, written by the location listener in Utils
 * and read by any screen; it stays null until the first successful fix.
 */
package com.quaralix.diandian.location;

import com.amap.api.location.AMapLocation;

/**
 * Keeps the last location fix for the screens that need it.
 */
public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private AMapLocation mLocation;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public AMapLocation getmLocation() {
        return mLocation;
    }

    public void setmLocation(AMapLocation mLocation) {
        this.mLocation = mLocation;
    }
}
