/*
 * Pairs an integer code with an AMap location fix so both travel in one object; the empty
 * constructor leaves code at 0 and the fix null, and the setters let either side change both
 * values afterwards.
 */
package com.quaralix.diandian.bean;

import com.amap.api.location.AMapLocation;

/**
 * EventBus payload carrying an AMap fix; code tells receivers what it is for (400: the current
 * location, read for its adcode).
 */
public class AMapLocationBean {
    private int code;
    private AMapLocation aMapLocation;

    public AMapLocationBean() {
    }

    public AMapLocationBean(int code, AMapLocation aMapLocation) {
        this.code = code;
        this.aMapLocation = aMapLocation;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(AMapLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
    }
}
