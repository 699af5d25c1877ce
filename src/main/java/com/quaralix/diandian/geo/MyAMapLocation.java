/*
 * Serializable holder for the address parts of one location fix, so they can travel in an Intent
 * bundle between screens; every field is set once in the constructor and only read afterwards.
 */
package com.quaralix.diandian.geo;

import java.io.Serializable;

/**
 * The parts of a location fix that the menu screens get in their "myAMapLocation" bundle.
 */
public class MyAMapLocation implements Serializable {
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private String adCode;

    /**
     * Values are stored as given, with no null checks, so any getter may return null if the caller
     * passed one.
     */
    public MyAMapLocation(String country, String province, String city, String district, String address, String adCode) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.adCode = adCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }
}
