/*
 * Search form with a record type, start and end city codes, address texts, coordinates and an
 * optional departure window. recordType and the coordinates are primitives, so they always hold a
 * value (0 when unset); the texts stay null until a setter runs. TraverSearchDialog fills only the
 * parts the rider chose: the start fields from the start place, the end fields from the end place,
 * and both time fields together or neither.
 */
package com.quaralix.diandian.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BasePageParams;

/**
 * A carpool search (api/order/findSFCListTwo), built by the search dialog and posted on EventBus;
 * each TraverPageFragment takes the one whose recordType is its own. Coordinates left at 0 and
 * null texts mean no filter.
 */
public class TraverSearchParams extends BasePageParams {
    /**
     * 1 市内, 2 跨城, 3 寄货.
     */
    @JSONField(name = "recordType")
    private int recordType;
    /**
     * Adcode of the start place, taken from the picked PoiItem.
     */
    @JSONField(name = "startCityAdcode")
    private String startCityAdcode;
    /**
     * Adcode of the end place; set only when an end was picked.
     */
    @JSONField(name = "endCityAdcode")
    private String endCityAdcode;
    /**
     * Title of the start place, the same text the dialog shows in its start field.
     */
    @JSONField(name = "reservationAddress")
    private String reservationAddress;
    /**
     * Title of the end place, likewise.
     */
    @JSONField(name = "destination")
    private String destination;
    /**
     * Degrees from the picked place's LatLonPoint; 0.0 when no place was picked or it had no
     * point.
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
     * Departure window, yyyy-MM-dd HH:mm like the published trips.
     */
    @JSONField(name = "timeStart")
    private String timeStart;
    /**
     * End of the window, in the same format; for today picked at 14:20, the pair runs from that
     * minute to 23:59 of the same day.
     */
    @JSONField(name = "timeEnd")
    private String timeEnd;

    /**
     * The first page of ten rows.
     */
    public TraverSearchParams() {
    }

    /**
     * The first page of ten rows of one record type.
     */
    public TraverSearchParams(int recordType) {
        // Only the record type is set; the texts stay null and the coordinates 0, so nothing else
        // narrows the search.
        this.recordType = recordType;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getStartCityAdcode() {
        return startCityAdcode;
    }

    public void setStartCityAdcode(String startCityAdcode) {
        this.startCityAdcode = startCityAdcode;
    }

    public String getEndCityAdcode() {
        return endCityAdcode;
    }

    public void setEndCityAdcode(String endCityAdcode) {
        this.endCityAdcode = endCityAdcode;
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

    @Override
    public String toString() {
        // Quoted texts show unset values as 'null'; unset coordinates print as 0.0.
        return "TraverSearchParams{" +
                "recordType=" + recordType +
                ", startCityAdcode='" + startCityAdcode + '\'' +
                ", endCityAdcode='" + endCityAdcode + '\'' +
                ", reservationAddress='" + reservationAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", endLatitude=" + endLatitude +
                ", endLongitude=" + endLongitude +
                ", timeStart='" + timeStart + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                '}';
    }
}
