/*
 * Holds one trip row as private fields that fastjson fills by their JSONField key names, each with
 * a plain getter and setter that store and return the value unchanged. The list adapters read
 * name, the two times, the two addresses, the seat counts and amount; TraverListAdapter shows
 * seats only when people and totalPeople are both non-null. Numeric codes and counts are boxed
 * BigDecimal and stay null if never set. The four coordinates are primitive doubles that read 0.0
 * instead. ExecutionTraverBean inherits all of it unchanged.
 */
package com.quaralix.diandian.traver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

import java.math.BigDecimal;

/**
 * 顺风车行程 (one row of the carpool list and search), read by fastjson from
 * api/order/getTraver, api/order/findSFCListTwo and api/special/getSpecialCar.
 * Counts and codes are BigDecimal like the other traver beans: compare them with compareTo.
 */
public class TraverBean extends BaseBean {
    /**
     * Trip id; ids are BigDecimal, so compare them with compareTo.
     */
    @JSONField(name = "id")
    private BigDecimal id;
    /**
     * Encrypted: decrypt with utils.crypto.CipherHelper before dialing or showing.
     */
    @JSONField(name = "phone")
    private String phone;
    /**
     * Shown as the row title by both trip list adapters.
     */
    @JSONField(name = "name")
    private String name;
    /**
     * 1 市内, 2 跨城, 3 寄货.
     */
    @JSONField(name = "recordType")
    private BigDecimal recordType;
    /**
     * 1 拼车, 0 包车.
     */
    @JSONField(name = "pdFlag")
    private BigDecimal pdFlag;
    /**
     * A count kept apart from people and totalPeople, which are the two the seat text uses.
     */
    @JSONField(name = "peopleNum")
    private BigDecimal peopleNum;
    /**
     * Seats taken; free seats are totalPeople minus people.
     */
    @JSONField(name = "people")
    private BigDecimal people;
    /**
     * With people, it fills TraverListAdapter's seat text, e.g. people 2 and totalPeople 4 show
     * "已有2人 / 共4座", two seats free.
     */
    @JSONField(name = "totalPeople")
    private BigDecimal totalPeople;
    /**
     * Kept as the server's text; the list shows it as is, followed by " ~ " and timeEnd when that
     * is non-null.
     */
    @JSONField(name = "timeStart")
    private String timeStart;
    /**
     * May be null, in which case TraverListAdapter drops the " ~ " part.
     */
    @JSONField(name = "timeEnd")
    private String timeEnd;
    /**
     * Both adapters join this and destination as "address → destination"; a null side prints as
     * null.
     */
    @JSONField(name = "reservationAddress")
    private String reservationAddress;
    @JSONField(name = "destination")
    private String destination;
    /**
     * City name and adcode are separate strings, and nothing here checks that they match.
     */
    @JSONField(name = "startCity")
    private String startCity;
    @JSONField(name = "startCityAdcode")
    private String startCityAdcode;
    @JSONField(name = "endCity")
    private String endCity;
    @JSONField(name = "endCityAdcode")
    private String endCityAdcode;
    /**
     * Primitive, so a missing coordinate reads 0.0 rather than null, and a 0.0 pair can't be told
     * apart from an absent one.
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
     * Stored as sent; no unit is applied here.
     */
    @JSONField(name = "distance")
    private BigDecimal distance;
    /**
     * TraverListAdapter shows it with 元 appended, e.g. 35 as "35元", and clears the text when it is
     * null.
     */
    @JSONField(name = "amount")
    private BigDecimal amount;
    /**
     * A price field separate from amount; the list shows only amount.
     */
    @JSONField(name = "baoCheAmount")
    private BigDecimal baoCheAmount;
    @JSONField(name = "mess")
    private String mess;
    @JSONField(name = "consigneeName")
    private String consigneeName;
    /**
     * Compared by value: new BigDecimal("1").equals(new BigDecimal("1.0")) is false, while
     * compareTo gives 0.
     */
    @JSONField(name = "status")
    private BigDecimal status;
    /**
     * How many riders have joined the trip.
     */
    @JSONField(name = "joined")
    private BigDecimal joined;
    /**
     * Raw text left unparsed, as in TiXianHistoryBean.
     */
    @JSONField(name = "create_time")
    private String create_time;

    /**
     * fastjson builds the object through this constructor before calling the setters.
     */
    public TraverBean() {
    }

    /**
     * Returns the stored object itself, possibly null; BigDecimal is immutable, so sharing it is
     * harmless.
     */
    public BigDecimal getId() {
        return id;
    }

    /**
     * Setters accept any value, null included, with no range check.
     */
    public void setId(BigDecimal id) {
        this.id = id;
    }

    /**
     * Returns the stored text without decrypting it.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Test with compareTo after a null check, e.g. recordType.compareTo(new BigDecimal(3)) == 0
     * for the 寄货 case.
     */
    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
    }

    /**
     * The same applies here: check for null, then use compareTo against 1 or 0.
     */
    public BigDecimal getPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(BigDecimal pdFlag) {
        this.pdFlag = pdFlag;
    }

    public BigDecimal getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(BigDecimal peopleNum) {
        this.peopleNum = peopleNum;
    }

    public BigDecimal getPeople() {
        return people;
    }

    public void setPeople(BigDecimal people) {
        this.people = people;
    }

    public BigDecimal getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(BigDecimal totalPeople) {
        this.totalPeople = totalPeople;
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

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    /**
     * Returns null when the key was absent, so check it before arithmetic, as TraverListAdapter
     * does before appending 元.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getBaoCheAmount() {
        return baoCheAmount;
    }

    public void setBaoCheAmount(BigDecimal baoCheAmount) {
        this.baoCheAmount = baoCheAmount;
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

    public BigDecimal getStatus() {
        return status;
    }

    public void setStatus(BigDecimal status) {
        this.status = status;
    }

    /**
     * After a null check, joined.compareTo(BigDecimal.ZERO) > 0 tells whether anyone has joined.
     */
    public BigDecimal getJoined() {
        return joined;
    }

    public void setJoined(BigDecimal joined) {
        this.joined = joined;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        // Prints every field, phone in its stored encrypted form, with nulls shown as null.
        return "TraverBean{" +
                "id=" + id +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", recordType=" + recordType +
                ", pdFlag=" + pdFlag +
                ", peopleNum=" + peopleNum +
                ", people=" + people +
                ", totalPeople=" + totalPeople +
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
                ", amount=" + amount +
                ", baoCheAmount=" + baoCheAmount +
                ", mess='" + mess + '\'' +
                ", consigneeName='" + consigneeName + '\'' +
                ", status=" + status +
                ", joined=" + joined +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
