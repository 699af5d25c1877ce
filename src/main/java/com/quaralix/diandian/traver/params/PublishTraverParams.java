/*
 * Form for publishing a carpool trip: route texts and city codes, coordinates, departure window,
 * seat and price choices, a note and, for goods, the consignee. Each field is serialised under the
 * name in its JSONField annotation. The primitive fields (pdFlag, peopleNum, coordinates,
 * distance) always hold a value and default to 0. The BigDecimal fields, the object field and the
 * Strings without an initial value stay null until set.
 */
package com.quaralix.diandian.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.traver.bean.TraverAmount;

import java.math.BigDecimal;

/**
 * A trip to publish (api/order/traver), filled in step by step by PublishTraverActivity.
 * The four texts the screen checks with isEmpty() before publishing start as "" rather than null.
 */
public class PublishTraverParams extends BaseParams {
    /**
     * Always 2 from PublishTraverActivity, the same value TraverParams carries.
     */
    @JSONField(name = "type")
    private BigDecimal type;
    /**
     * 1 市内, 2 跨城, 3 寄货.
     */
    @JSONField(name = "recordType")
    private BigDecimal recordType;
    /**
     * 1 拼车, 0 包车.
     */
    @JSONField(name = "pdFlag")
    private int pdFlag;
    /**
     * Seat count, 0 until set through the constructor or setPeopleNum; as a primitive it is never
     * null.
     */
    @JSONField(name = "peopleNum")
    private int peopleNum;
    /**
     * Departure window as text; nothing here parses it or checks that it comes before timeEnd, so
     * callers own the format.
     */
    @JSONField(name = "timeStart")
    private String timeStart = "";
    @JSONField(name = "timeEnd")
    private String timeEnd = "";
    /**
     * Start address text; this and destination are plain labels, set apart from the city and
     * adcode fields.
     */
    @JSONField(name = "reservationAddress")
    private String reservationAddress = "";
    @JSONField(name = "destination")
    private String destination = "";
    /**
     * City names and adcodes start as null, unlike the four texts above. They are set apart from
     * the address texts, so a caller that updates one must update the other.
     */
    @JSONField(name = "startCity")
    private String startCity;
    @JSONField(name = "startCityAdcode")
    private String startCityAdcode;
    /**
     * The end city name and adcode mirror the start pair.
     */
    @JSONField(name = "endCity")
    private String endCity;
    @JSONField(name = "endCityAdcode")
    private String endCityAdcode;
    /**
     * Coordinates default to 0.0, so an unset point reads 0.0 rather than null.
     */
    @JSONField(name = "startLatitude")
    private double startLatitude;
    @JSONField(name = "startLongitude")
    private double startLongitude;
    @JSONField(name = "endLatitude")
    private double endLatitude;
    @JSONField(name = "endLongitude")
    private double endLongitude;
    /**
     * Kilometres, as DistanceUtils.getKiloLength gives them.
     */
    @JSONField(name = "distance")
    private float distance;
    /**
     * The price shown, the totalAmount of traverAmount.
     */
    @JSONField(name = "baoCheAmount")
    private BigDecimal baoCheAmount;
    /**
     * The price slot picked for recordType and pdFlag; sent as its JSON text.
     */
    @JSONField(name = "traverAmount")
    private TraverAmount traverAmount;
    /**
     * Note tags or free text.
     */
    @JSONField(name = "mess")
    private String mess;
    /**
     * 寄货 only.
     */
    @JSONField(name = "consigneeName")
    private String consigneeName;
    /**
     * 寄货 only; encrypted by the screen just before sending.
     */
    @JSONField(name = "consigneePhone")
    private String consigneePhone;

    /**
     * Params are sent through getMapParams(); properties left null are not sent.
     */
    public PublishTraverParams() {
    }

    /**
     * Sets only the four choices made first; route, time, price and note come later through
     * setters, and the four texts keep their empty defaults until then.
     */
    public PublishTraverParams(BigDecimal type, BigDecimal recordType, int pdFlag, int peopleNum) {
        this.type = type;
        this.recordType = recordType;
        this.pdFlag = pdFlag;
        this.peopleNum = peopleNum;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
    }

    public int getPdFlag() {
        return pdFlag;
    }

    /**
     * Any int is stored; only 1 and 0 have a meaning under the field rule.
     */
    public void setPdFlag(int pdFlag) {
        this.pdFlag = pdFlag;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    /**
     * No range check is made; zero or a negative count is stored as given.
     */
    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartCityAdcode() {
        return startCityAdcode;
    }

    public void setStartCityAdcode(String startCityAdcode) {
        this.startCityAdcode = startCityAdcode;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndCityAdcode() {
        return endCityAdcode;
    }

    public void setEndCityAdcode(String endCityAdcode) {
        this.endCityAdcode = endCityAdcode;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * A float holds about seven significant digits, e.g. 123.456789 km is stored as roughly
     * 123.45679.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public BigDecimal getBaoCheAmount() {
        return baoCheAmount;
    }

    /**
     * Not tied to traverAmount; setting one leaves the other as it was, so the caller keeps the
     * two matching.
     */
    public void setBaoCheAmount(BigDecimal baoCheAmount) {
        this.baoCheAmount = baoCheAmount;
    }

    public TraverAmount getTraverAmount() {
        return traverAmount;
    }

    /**
     * Keeps the caller's object itself, so later changes to that TraverAmount also change this
     * form.
     */
    public void setTraverAmount(TraverAmount traverAmount) {
        this.traverAmount = traverAmount;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    /**
     * Stores the text unchanged; this class does no encryption of its own.
     */
    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    @Override
    public String toString() {
        // Texts are quoted, so an empty timeStart shows as '' and an unset startCity as 'null'.
        return "PublishTraverParams{" +
                "type=" + type +
                ", recordType=" + recordType +
                ", pdFlag=" + pdFlag +
                ", peopleNum=" + peopleNum +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", reservationAddress='" + reservationAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", startCity='" + startCity + '\'' +
                ", startCityAdcode='" + startCityAdcode + '\'' +
                ", endCity='" + endCity + '\'' +
                ", endCityAdcode='" + endCityAdcode + '\'' +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", endLatitude=" + endLatitude +
                ", endLongitude=" + endLongitude +
                ", distance=" + distance +
                ", baoCheAmount=" + baoCheAmount +
                ", traverAmount=" + traverAmount +
                ", mess='" + mess + '\'' +
                ", consigneeName='" + consigneeName + '\'' +
                ", consigneePhone='" + consigneePhone + '\'' +
                '}';
    }
}
