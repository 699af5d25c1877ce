/*
 * Builds the query for a fare estimate, either through the five-argument constructor or through
 * the empty one followed by the setters; each annotation gives the key its value is sent under,
 * and all values are kept as text.
 */
package com.quaralix.diandian.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

/**
 * Query of api/order/calamount. Every value is text, as the server reads them from the query
 * string: setOutTime in epoch milliseconds, type the service (big) type, distance and time the
 * route's.
 */
public class OrderAmountParams extends BaseParams {
    /**
     * Epoch milliseconds written as text, for example String.valueOf(System.currentTimeMillis()),
     * since the field has no numeric form.
     */
    @JSONField(name = "setOutTime")
    private String setOutTime; // 出发时间
    @JSONField(name = "type")
    private String type; // 服务类型
    @JSONField(name = "cityCode")
    private String cityCode; // 城市编码
    /**
     * Distance and time are text as well, so numbers from a route must be converted with
     * String.valueOf before they are set; the bean neither parses nor checks them.
     */
    @JSONField(name = "distance")
    private String distance; // 距离
    @JSONField(name = "time")
    private String time; // 时间

    public OrderAmountParams() {
    }

    /**
     * Arguments run setOutTime, type, cityCode, distance, time; all five are Strings, so the
     * compiler will not catch two of them being swapped.
     */
    public OrderAmountParams(String setOutTime, String type, String cityCode, String distance, String time) {
        this.setOutTime = setOutTime;
        this.type = type;
        this.cityCode = cityCode;
        this.distance = distance;
        this.time = time;
    }

    public String getSetOutTime() {
        return setOutTime;
    }

    public void setSetOutTime(String setOutTime) {
        this.setOutTime = setOutTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "OrderAmountParams{" +
                "setOutTime='" + setOutTime + '\'' +
                ", type='" + type + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", distance='" + distance + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
