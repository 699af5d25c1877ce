/*
 * Price-query form with three fields, each serialised under its JSONField name. distance and
 * peopleNum are BigDecimal, so an unset one is null rather than 0.
 */
package com.quaralix.diandian.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

import java.math.BigDecimal;

/**
 * Asks the carpool prices for a route (api/order/shunAmount): the start city, the distance in
 * kilometres and the passenger count.
 */
public class TraverAmountParams extends BaseParams {
    /**
     * City adcode as text, the same kind of code PublishTraverParams carries as startCityAdcode.
     */
    @JSONField(name = "startCityAdcode")
    private String startCityAdcode;
    /**
     * Kilometres.
     */
    @JSONField(name = "distance")
    private BigDecimal distance;
    /**
     * Passenger count as a BigDecimal; it is null when the form is built with the empty
     * constructor.
     */
    @JSONField(name = "peopleNum")
    private BigDecimal peopleNum;

    /**
     * Params are sent through getMapParams(); properties left null are not sent.
     */
    public TraverAmountParams() {
    }

    /**
     * The argument order is adcode, distance, people; distance and people share a type, so
     * swapping them still compiles.
     */
    public TraverAmountParams(String startCityAdcode, BigDecimal distance, BigDecimal peopleNum) {
        this.startCityAdcode = startCityAdcode;
        this.distance = distance;
        this.peopleNum = peopleNum;
    }

    public String getStartCityAdcode() {
        return startCityAdcode;
    }

    public void setStartCityAdcode(String startCityAdcode) {
        this.startCityAdcode = startCityAdcode;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    public BigDecimal getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(BigDecimal peopleNum) {
        this.peopleNum = peopleNum;
    }

    @Override
    public String toString() {
        // Log text; the adcode is quoted, the numbers are not.
        return "TraverAmountParams{" +
                "startCityAdcode='" + startCityAdcode + '\'' +
                ", distance=" + distance +
                ", peopleNum=" + peopleNum +
                '}';
    }
}
