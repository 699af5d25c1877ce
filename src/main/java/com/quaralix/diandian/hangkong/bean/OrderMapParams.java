/*
 * Holds the fields of a map-based ride order as a bindable bean. Each field except endCityCode
 * carries a @ParamName key, and each setter stores its value and then calls notifyPropertyChanged
 * with a fixed id so bound observers refresh. Values arrive either one setter at a time or all at
 * once through the 24-argument constructor, which assigns fields directly and notifies nothing.
 * endCityCode stands apart: it has no key, fires no notification and is left out of toString.
 */
package com.quaralix.diandian.hangkong.bean;

import com.huage.http.ParamName;
import com.huage.ui.bean.BaseBean;

public class OrderMapParams extends BaseBean {

    //城市编码
    @ParamName("cityCode")
    private String cityCode;
    //预约时间
    @ParamName("setOutTime")
    private String setOutTime = "";
    /**
     * The key here matches the field name, but the next field does not: smallType is keyed as
     * orderType. A search by key name will therefore not lead to its getter or setter.
     */
    @ParamName("type")
    private int type;
    //订单类型
    @ParamName("orderType")
    private int smallType;
    //上下车类型
    @ParamName("pdFlag")
    private int pdFlag = 1;
    //金额
    @ParamName("amount")
    private double amount;
    //里程
    @ParamName("distance")
    private double distance;
    //开始经度
    @ParamName("startLongitude")
    private double startLongitude;
    //开始纬度
    @ParamName("startLatitude")
    private double startLatitude;
    //目的地经度
    @ParamName("endLongitude")
    private double endLongitude;
    //目的地纬度
    @ParamName("endLatitude")
    private double endLatitude;
    //预约地点
    @ParamName("reservationAddress")
    private String reservationAddress;
    //目的地
    @ParamName("destination")
    private String destination;
    //人数
    @ParamName("people")
    private int people = 1;
    //时间
    @ParamName("time")
    private String time;
    //ip
    @ParamName("orderIp")
    private String orderIp;
    //mac地址
    @ParamName("macAddress")
    private String macAddress;
    //端口
    @ParamName("port")
    private String port;
    //IMSI
    @ParamName("orderIMSI")
    private String orderIMSI;
    //IMEI
    @ParamName("orderIMEI")
    private String orderIMEI;
    //专线 id
    @ParamName("zxLineId")
    private int zxLineId;
    //指定手机号
    @ParamName("mandatoryPhone")
    private String mandatoryPhone;
    //是否按计价器
    @ParamName("byMeter")
    private int byMeter;
    //加价
    @ParamName("addAmount")
    private double addAmount;
    private String endCityCode;

    /**
     * Keeps the field initializers: setOutTime starts as an empty string rather than null, and
     * pdFlag and people start at 1. Every other number starts at 0 and every other string at null.
     */
    public OrderMapParams() {
    }

    /**
     * Arguments are positional and must follow field order from cityCode to addAmount. Neighbours
     * often share a type, such as four coordinate doubles in a row and long runs of Strings, so
     * swapping two of them still compiles. Every passed value replaces its initializer, so null
     * for setOutTime or 0 for people overrides the no-arg defaults. No notification is needed
     * here, since nothing can observe the instance before it exists.
     */
    public OrderMapParams(String cityCode, String setOutTime, int type, int smallType, int pdFlag, double amount, double distance, double startLongitude, double startLatitude, double endLongitude, double endLatitude, String reservationAddress, String destination, int people, String time, String orderIp, String macAddress, String port, String orderIMSI, String orderIMEI, int zxLineId, String mandatoryPhone, int byMeter, double addAmount) {
        this.cityCode = cityCode;
        this.setOutTime = setOutTime;
        this.type = type;
        this.smallType = smallType;
        this.pdFlag = pdFlag;
        this.amount = amount;
        this.distance = distance;
        this.startLongitude = startLongitude;
        this.startLatitude = startLatitude;
        this.endLongitude = endLongitude;
        this.endLatitude = endLatitude;
        this.reservationAddress = reservationAddress;
        this.destination = destination;
        this.people = people;
        this.time = time;
        this.orderIp = orderIp;
        this.macAddress = macAddress;
        this.port = port;
        this.orderIMSI = orderIMSI;
        this.orderIMEI = orderIMEI;
        this.zxLineId = zxLineId;
        this.mandatoryPhone = mandatoryPhone;
        this.byMeter = byMeter;
        this.addAmount = addAmount;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    /**
     * Unlike every other setter, this one stores the value without calling notifyPropertyChanged,
     * so a view bound to endCityCode is not told of the change.
     */
    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Every setter below except setEndCityCode follows the same pattern: assign, then notify with
     * an id that belongs only to that property, so only its own bindings refresh. All 24 ids
     * differ. A setter copied without changing its id would notify the old property instead of its
     * own.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        notifyPropertyChanged(9);
    }

    public String getSetOutTime() {
        return setOutTime;
    }

    public void setSetOutTime(String setOutTime) {
        this.setOutTime = setOutTime;
        notifyPropertyChanged(56);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(64);
    }

    public int getSmallType() {
        return smallType;
    }

    /**
     * The value set here is keyed as orderType, not smallType.
     */
    public void setSmallType(int smallType) {
        this.smallType = smallType;
        notifyPropertyChanged(57);
    }

    public int getPdFlag() {
        return pdFlag;
    }

    /**
     * pdFlag starts at 1 from its initializer, so a bean built with the no-arg constructor carries
     * 1 until this is called.
     */
    public void setPdFlag(int pdFlag) {
        this.pdFlag = pdFlag;
        notifyPropertyChanged(45);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
        notifyPropertyChanged(3);
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
        notifyPropertyChanged(15);
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    /**
     * Each start or end point is set through two separate setters, so moving a point fires two
     * notifications. An observer woken by the first sees the new longitude paired with the old
     * latitude.
     */
    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
        notifyPropertyChanged(59);
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
        notifyPropertyChanged(58);
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
        notifyPropertyChanged(17);
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
        notifyPropertyChanged(16);
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
        notifyPropertyChanged(53);
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
        notifyPropertyChanged(14);
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
        notifyPropertyChanged(46);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(61);
    }

    public String getOrderIp() {
        return orderIp;
    }

    public void setOrderIp(String orderIp) {
        this.orderIp = orderIp;
        notifyPropertyChanged(43);
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        notifyPropertyChanged(25);
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
        notifyPropertyChanged(48);
    }

    public String getOrderIMSI() {
        return orderIMSI;
    }

    public void setOrderIMSI(String orderIMSI) {
        this.orderIMSI = orderIMSI;
        notifyPropertyChanged(42);
    }

    public String getOrderIMEI() {
        return orderIMEI;
    }

    public void setOrderIMEI(String orderIMEI) {
        this.orderIMEI = orderIMEI;
        notifyPropertyChanged(41);
    }

    public int getZxLineId() {
        return zxLineId;
    }

    public void setZxLineId(int zxLineId) {
        this.zxLineId = zxLineId;
        notifyPropertyChanged(69);
    }

    public String getMandatoryPhone() {
        return mandatoryPhone;
    }

    public void setMandatoryPhone(String mandatoryPhone) {
        this.mandatoryPhone = mandatoryPhone;
        notifyPropertyChanged(26);
    }

    public int getByMeter() {
        return byMeter;
    }

    public void setByMeter(int byMeter) {
        this.byMeter = byMeter;
        notifyPropertyChanged(5);
    }

    public double getAddAmount() {
        return addAmount;
    }

    public void setAddAmount(double addAmount) {
        this.addAmount = addAmount;
        notifyPropertyChanged(2);
    }

    @Override
    public String toString() {
        // Lists the 24 keyed fields in declaration order, with strings in quotes so a null shows
        // as 'null' and numbers shown bare. endCityCode is omitted.
        return "OrderMapParams{" +
                "cityCode='" + cityCode + '\'' +
                ", setOutTime='" + setOutTime + '\'' +
                ", type=" + type +
                ", smallType=" + smallType +
                ", pdFlag=" + pdFlag +
                ", amount=" + amount +
                ", distance=" + distance +
                ", startLongitude=" + startLongitude +
                ", startLatitude=" + startLatitude +
                ", endLongitude=" + endLongitude +
                ", endLatitude=" + endLatitude +
                ", reservationAddress='" + reservationAddress + '\'' +
                ", destination='" + destination + '\'' +
                ", people=" + people +
                ", time='" + time + '\'' +
                ", orderIp='" + orderIp + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", port='" + port + '\'' +
                ", orderIMSI='" + orderIMSI + '\'' +
                ", orderIMEI='" + orderIMEI + '\'' +
                ", zxLineId=" + zxLineId +
                ", mandatoryPhone='" + mandatoryPhone + '\'' +
                ", byMeter=" + byMeter +
                ", addAmount=" + addAmount +
                '}';
    }
}
