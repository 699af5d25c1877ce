/*
 * Serializable holder for one location reading. Coordinates, speed and orientation are kept as
 * strings, the type code as an int and the accuracy as a float. Its only behaviour is plain
 * getters and setters plus toString.
 */
package com.quaralix.diandian.http;

import java.io.Serializable;

public class ClientLocationInfo implements Serializable {

    private String longitude;
    private String latitude;
    private String speed;
    private String orientation;
    private int type;
    private float accuracy;//精准度

    /**
     * Longitude comes before latitude in this argument list. Callers passing (lat, lng) by habit
     * would swap them silently, since both are plain strings.
     */
    public ClientLocationInfo(String longitude, String latitude, String speed, String orientation,int type,float accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
        this.orientation = orientation;
        this.type = type;
        this.accuracy = accuracy;
    }

    /**
     * The fields keep Java defaults: the four strings are null, type is 0 and accuracy is 0.0.
     */
    public ClientLocationInfo() {
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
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

    /**
     * Strings are wrapped in single quotes. A null field prints as 'null', so a default instance
     * shows longitude='null' and type=0.
     */
    @Override
    public String toString() {
        return "ClientLocationInfo{" +
                "longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", speed='" + speed + '\'' +
                ", orientation='" + orientation + '\'' +
                ", type=" + type +
                ", accuracy=" + accuracy +
                '}';
    }
}
