/*
 * Models the present position of the driver on an order; fastjson fills driverId, the coordinates
 * and the heading from the keys named in the annotations, through the no-argument constructor and
 * setters. It has the same position and heading fields as CarBean but calls its id driverId.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * Where the order's driver is now (api/member/getDriverLocation); orientation is the heading in
 * degrees.
 */
public class DriverLoc extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a reply without driverId reads as 0.
     */
    @JSONField(name = "driverId")
    private int driverId;
    @JSONField(name = "latitude")
    private double latitude;
    @JSONField(name = "longitude")
    private double longitude;
    /**
     * Heading in degrees as a double; nothing here limits it or wraps it into one turn.
     */
    @JSONField(name = "orientation")
    private double orientation;

    public DriverLoc() {
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getOrientation() {
        return orientation;
    }

    public void setOrientation(double orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "DriverLoc{driverId=" + driverId + ", latitude=" + latitude + ", longitude=" + longitude
                + ", orientation=" + orientation + "}";
    }
}
