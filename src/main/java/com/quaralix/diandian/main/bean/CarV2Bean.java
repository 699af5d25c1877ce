/*
 * Models one entry of the second nearby-cars answer: fastjson reads the driver's loginId and a
 * list of CarLatLng points, each built through the nested class's own no-argument constructor and
 * setters. The car's present position is the list's last element, so a reader must check the list
 * for null or empty before indexing it.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A free car near the rider (api/member/cars_V2): the driver's loginId and the car's recent
 * positions, oldest first, so the last one is where the car is now.
 */
public class CarV2Bean extends BaseBean {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "loginId")
    private int loginId;
    /**
     * Null when the key is absent and empty when the server sends []; the getter returns this same
     * list object, so changes made through it change the bean.
     */
    @JSONField(name = "traceLatLngList")
    private List<CarLatLng> traceLatLngList;

    public CarV2Bean() {
    }

    public int getLoginId() {
        return loginId;
    }

    public void setLoginId(int loginId) {
        this.loginId = loginId;
    }

    public List<CarLatLng> getTraceLatLngList() {
        return traceLatLngList;
    }

    public void setTraceLatLngList(List<CarLatLng> traceLatLngList) {
        this.traceLatLngList = traceLatLngList;
    }

    @Override
    public String toString() {
        return "CarV2Bean{loginId=" + loginId + ", traceLatLngList=" + traceLatLngList + "}";
    }

    /**
     * One point of the trace. Static, so fastjson and Gson can build it on their own.
     */
    public static class CarLatLng implements Serializable {
        /**
         * CarLatLng is Serializable itself because the outer bean holds a list of these points,
         * and serializing the bean means serializing each of them.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Both coordinates are primitive doubles, so a point missing either key reads as 0.0
         * rather than null.
         */
        @JSONField(name = "latitude")
        private double latitude;
        @JSONField(name = "longitude")
        private double longitude;

        public CarLatLng() {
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

        @Override
        public String toString() {
            return "CarLatLng{latitude=" + latitude + ", longitude=" + longitude + "}";
        }
    }
}
