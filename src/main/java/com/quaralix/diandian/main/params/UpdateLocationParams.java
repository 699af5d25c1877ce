/*
 * Carries one location report of the rider to the server, filled from a single fix through the
 * seven-argument constructor or through the setters; the annotations give each key. Longitude
 * comes before latitude in both the field order and the constructor, the reverse of the beans that
 * read positions back.
 */
package com.quaralix.diandian.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

/**
 * Form of api/member/update/location: the rider's fix, with the heading (orientation, degrees),
 * the time it was sent (epoch ms), the AMap location type and the accuracy in metres.
 */
public class UpdateLocationParams extends BaseParams {
    @JSONField(name = "longitude")
    private double longitude;
    @JSONField(name = "latitude")
    private double latitude;
    /**
     * Speed, orientation and accuracy are floats, so double values have to be cast down before
     * they can be stored.
     */
    @JSONField(name = "speed")
    private float speed;
    @JSONField(name = "orientation")
    private float orientation;
    /**
     * Epoch milliseconds need a long: a time in milliseconds today is far above 2^31 − 1, about
     * 2.1 billion, so an int would overflow.
     */
    @JSONField(name = "time")
    private long time;
    /**
     * An int code for the kind of fix, stored as given and not checked against any list of values.
     */
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "accuracy")
    private float accuracy; // 精准度

    public UpdateLocationParams() {
    }

    /**
     * The order is longitude, latitude, speed, orientation, time, type, accuracy; two doubles
     * lead, so passing latitude first compiles and quietly moves the point.
     */
    public UpdateLocationParams(double longitude, double latitude, float speed, float orientation, long time,
                                int type, float accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
        this.orientation = orientation;
        this.time = time;
        this.type = type;
        this.accuracy = accuracy;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getOrientation() {
        return orientation;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        return "UpdateLocationParams{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", speed=" + speed +
                ", orientation=" + orientation +
                ", time=" + time +
                ", type=" + type +
                ", accuracy=" + accuracy +
                '}';
    }
}
