// Stand-in for the AMap location SDK's AMapLocationClientOption (not served): how often and how
// an AMapLocationClient locates.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private long interval = 2000;
    private boolean onceLocation;
    private boolean needAddress = true;
    /**
     * The cache flag and the mode below are stored but change nothing in this stub. In AMap they
     * choose the location sources and whether a cached fix may be returned.
     */
    private boolean locationCacheEnable = true;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    /** Milliseconds between fixes (at least 1000). */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }
}
