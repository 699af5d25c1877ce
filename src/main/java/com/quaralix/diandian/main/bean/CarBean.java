/*
 * Models one entry of the nearby-cars answer; fastjson creates it through the public no-argument
 * constructor and copies each annotated JSON key into the matching field through its setter.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

/**
 * A free car near the rider (api/member/cars). id is the driver's id, kept on the car's marker;
 * orientation is the heading in degrees.
 */
public class CarBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an entry without an id reads as 0 and cannot be told apart from a real
     * id of 0.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "latitude")
    private double latitude;
    @JSONField(name = "longitude")
    private double longitude;
    /**
     * Stored as a double in degrees; the bean does no normalising, so values outside 0 to 360 pass
     * through unchanged.
     */
    @JSONField(name = "orientation")
    private double orientation;

    public CarBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
        return "CarBean{id=" + id + ", latitude=" + latitude + ", longitude=" + longitude
                + ", orientation=" + orientation + "}";
    }
}
