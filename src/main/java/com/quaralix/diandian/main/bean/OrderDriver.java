/*
 * Models an order together with its driver, mapped to JSON by fastjson through @JSONField keys
 * that match each field name. It carries order status and types, the pay channel, driver identity
 * and position, addresses, a fee breakdown, and the nested Car and Trip objects. Field
 * initializers give defaults when an object is built with the no-arg constructor, for example
 * status RECEIVED and pay channel PAY_BY_SELF; the full constructor overwrites every one of them.
 * getNickName returns a transformed name and not the stored field.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;
import com.quaralix.diandian.utils.MoneyUtils;

public class OrderDriver extends BaseBean {
  /**
   * Pins the serialization version so Java serialization does not compute one from the class
   * shape; it stays the same when fields are edited.
   */
  private static final long serialVersionUID = 393561134403706949L;
  /**
   * Initializers run only in the no-arg constructor, so an object built that way and never given a
   * status reports OrderStatus.RECEIVED (2).
   */
  @JSONField(name = "status")
  private int status = OrderStatus.RECEIVED;
  /**
   * orderType and type both start at 1 when built through the no-arg constructor; this class gives
   * the numbers no further meaning.
   */
  @JSONField(name = "orderType")
  private int orderType = 1;
  @JSONField(name = "type")
  private int type = 1;
  /**
   * Defaults to PayChannel.PAY_BY_SELF (-1), a value that matches none of the ALI, YUE or WX
   * codes.
   */
  @JSONField(name = "payChannel")
  private int payChannel = PayChannel.PAY_BY_SELF;
  /**
   * This placeholder stays when no nickname is supplied, and getNickName still passes it through
   * MoneyUtils before returning it.
   */
  @JSONField(name = "nickName")
  private String nickName = "司机师傅";//司机昵称

  @JSONField(name = "praise")
  private double praise = 0;

  /**
   * The default 0 differs from Constants.VIP_ACTIVITY_FLAG_KQS (1), so an order without this key
   * does not carry that flag.
   */
  @JSONField(name = "vipActivityFlag")
  private int vipActivityFlag = 0;

  @JSONField(name = "orderId")
  private int orderId;
  @JSONField(name = "driverId")
  private int driverId;


  /**
   * realPay is stored as given; this class never computes it from amount, yhAmount or the extra
   * fees.
   */
  @JSONField(name = "realPay")
  private double realPay;
  @JSONField(name = "latitude")
  private double latitude;
  /**
   * The driver's own position, kept apart from the start and end coordinates held in trip.
   */
  @JSONField(name = "longitude")
  private double longitude;

  @JSONField(name = "gender")
  private int gender;

  @JSONField(name = "phone")
  private String phone;


  @JSONField(name = "headPortrait")
  private String headPortrait;

  @JSONField(name = "reservationAddress")
  private String reservationAddress;

  @JSONField(name = "destination")
  private String destination;

  /**
   * For a boolean property named setOutFlag, JavaBean naming yields the accessor pair isSetOutFlag
   * and setSetOutFlag. The annotation keeps the JSON key as "setOutFlag" whatever the accessor
   * names are.
   */
  @JSONField(name = "setOutFlag")
  private boolean setOutFlag;

  /**
   * car and trip stay null when never set, and their getters then return null, so callers must
   * check before reading nested values.
   */
  @JSONField(name = "car")
  private Car car;

  @JSONField(name = "trip")
  private Trip trip;

  @JSONField(name = "driverOrderCount")
  private int driverOrderCount;

  /**
   * amount, yhAmount, roadToll, remoteFee and otherCharges use the same JSON keys as the matching
   * fields in PayInfoBean.
   */
  @JSONField(name = "amount")
  private double amount;

  @JSONField(name = "yhAmount")
  private double yhAmount;

  @JSONField(name = "roadToll")
  private double roadToll;

  @JSONField(name = "remoteFee")
  private double remoteFee;

  @JSONField(name = "otherCharges")
  private double otherCharges;

  public OrderDriver() {
  }

  /**
   * The parameter order differs from the field order: realPay comes before payChannel, and praise
   * comes after trip. Many parameters share the type double, so a positional mix-up compiles
   * without warning.
   */
  public OrderDriver(int status, int orderType, int type, int orderId, int driverId, double realPay, int payChannel, double latitude, double longitude, int gender, String phone, String nickName, String headPortrait, String reservationAddress, String destination, boolean setOutFlag, Car car, Trip trip, double praise, int vipActivityFlag, int driverOrderCount, double amount, double yhAmount, double roadToll, double remoteFee, double otherCharges) {
    this.status = status;
    this.orderType = orderType;
    this.type = type;
    this.orderId = orderId;
    this.driverId = driverId;
    this.realPay = realPay;
    this.payChannel = payChannel;
    this.latitude = latitude;
    this.longitude = longitude;
    this.gender = gender;
    this.phone = phone;
    this.nickName = nickName;
    this.headPortrait = headPortrait;
    this.reservationAddress = reservationAddress;
    this.destination = destination;
    this.setOutFlag = setOutFlag;
    this.car = car;
    this.trip = trip;
    this.praise = praise;
    this.vipActivityFlag = vipActivityFlag;
    this.driverOrderCount = driverOrderCount;
    this.amount = amount;
    this.yhAmount = yhAmount;
    this.roadToll = roadToll;
    this.remoteFee = remoteFee;
    this.otherCharges = otherCharges;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getOrderType() {
    return orderType;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getOrderId() {
    return orderId;
  }

  public void setOrderId(int orderId) {
    this.orderId = orderId;
  }

  public int getDriverId() {
    return driverId;
  }

  public void setDriverId(int driverId) {
    this.driverId = driverId;
  }

  public double getRealPay() {
    return realPay;
  }

  public void setRealPay(double realPay) {
    this.realPay = realPay;
  }

  public int getPayChannel() {
    return payChannel;
  }

  public void setPayChannel(int payChannel) {
    this.payChannel = payChannel;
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

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  /**
   * Not a plain getter. It returns the stored name passed through MoneyUtils.getSimpleNickName, so
   * calling it after setNickName may not return the value that was set, while toString shows the
   * raw field.
   */
  public String getNickName() {
    return MoneyUtils.getSimpleNickName(nickName);
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getHeadPortrait() {
    return headPortrait;
  }

  public void setHeadPortrait(String headPortrait) {
    this.headPortrait = headPortrait;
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

  public boolean isSetOutFlag() {
    return setOutFlag;
  }

  public void setSetOutFlag(boolean setOutFlag) {
    this.setOutFlag = setOutFlag;
  }

  public Car getCar() {
    return car;
  }

  public void setCar(Car car) {
    this.car = car;
  }

  public Trip getTrip() {
    return trip;
  }

  public void setTrip(Trip trip) {
    this.trip = trip;
  }

  public double getPraise() {
    return praise;
  }

  public void setPraise(double praise) {
    this.praise = praise;
  }

  public int getVipActivityFlag() {
    return vipActivityFlag;
  }

  public void setVipActivityFlag(int vipActivityFlag) {
    this.vipActivityFlag = vipActivityFlag;
  }

  public int getDriverOrderCount() {
    return driverOrderCount;
  }

  public void setDriverOrderCount(int driverOrderCount) {
    this.driverOrderCount = driverOrderCount;
  }

  public double getYhAmount() {
    return yhAmount;
  }

  public void setYhAmount(double yhAmount) {
    this.yhAmount = yhAmount;
  }

  public double getAmount() {
    return amount;
  }

  public void setAmount(double amount) {
    this.amount = amount;
  }

  public double getRemoteFee() {
    return remoteFee;
  }

  public void setRemoteFee(double remoteFee) {
    this.remoteFee = remoteFee;
  }

  public double getRoadToll() {
    return roadToll;
  }

  public void setRoadToll(double roadToll) {
    this.roadToll = roadToll;
  }

  public double getOtherCharges() {
    return otherCharges;
  }

  public void setOtherCharges(double otherCharges) {
    this.otherCharges = otherCharges;
  }

  @Override
  public String toString() {
    // Prints raw field values, nesting car and trip through their own toString or as "null".
    // nickName appears without the MoneyUtils transform.
    return "OrderDriver{" +
        "status=" + status +
        ", orderType=" + orderType +
        ", type=" + type +
        ", orderId=" + orderId +
        ", driverId=" + driverId +
        ", realPay=" + realPay +
        ", payChannel=" + payChannel +
        ", latitude=" + latitude +
        ", longitude=" + longitude +
        ", gender=" + gender +
        ", phone='" + phone + '\'' +
        ", nickName='" + nickName + '\'' +
        ", headPortrait='" + headPortrait + '\'' +
        ", reservationAddress='" + reservationAddress + '\'' +
        ", destination='" + destination + '\'' +
        ", setOutFlag=" + setOutFlag +
        ", car=" + car +
        ", trip=" + trip +
        ", praise=" + praise +
        ", vipActivityFlag=" + vipActivityFlag +
        ", driverOrderCount=" + driverOrderCount +
        ", amount=" + amount +
        ", yhAmount=" + yhAmount +
        ", roadToll=" + roadToll +
        ", remoteFee=" + remoteFee +
        ", otherCharges=" + otherCharges +
        '}';
  }

  /**
   * A non-static inner class, so each Car needs an enclosing OrderDriver instance to construct it,
   * as in outer.new Car(). It holds the vehicle's id and descriptive strings; carDurableYears is
   * kept as a String, not a number.
   */
  public class Car extends BaseBean {
    /**
     * A separate serialization version for the nested Car, so it does not depend on the outer
     * class's value.
     */
    private static final long serialVersionUID = -2340198152309270954L;
    @JSONField(name = "carId")
    private int carId;
    @JSONField(name = "brandName")
    private String brandName;
    @JSONField(name = "modelName")
    private String modelName;
    @JSONField(name = "plateNo")
    private String plateNo;
    @JSONField(name = "color")
    private String color;
    @JSONField(name = "carDurableYears")
    private String carDurableYears;


    public Car() {
    }

    public Car(int carId, String brandName, String modelName, String plateNo, String color, String carDurableYears) {
      this.carId = carId;
      this.brandName = brandName;
      this.modelName = modelName;
      this.plateNo = plateNo;
      this.color = color;
      this.carDurableYears = carDurableYears;
    }

    public int getCarId() {
      return carId;
    }

    public void setCarId(int carId) {
      this.carId = carId;
    }

    public String getBrandName() {
      return brandName;
    }

    public void setBrandName(String brandName) {
      this.brandName = brandName;
    }

    public String getModelName() {
      return modelName;
    }

    public void setModelName(String modelName) {
      this.modelName = modelName;
    }

    public String getPlateNo() {
      return plateNo;
    }

    public void setPlateNo(String plateNo) {
      this.plateNo = plateNo;
    }

    public String getColor() {
      return color;
    }

    public void setColor(String color) {
      this.color = color;
    }

    public String getCarDurableYears() {
      return carDurableYears;
    }

    public void setCarDurableYears(String carDurableYears) {
      this.carDurableYears = carDurableYears;
    }

    @Override
    public String toString() {
      return "Car{" +
          "carId=" + carId +
          ", brandName='" + brandName + '\'' +
          ", modelName='" + modelName + '\'' +
          ", plateNo='" + plateNo + '\'' +
          ", color='" + color + '\'' +
          ", carDurableYears='" + carDurableYears + '\'' +
          '}';
    }
  }


  /**
   * Also a non-static inner class needing an enclosing OrderDriver. It holds the trip's start and
   * end coordinates as four doubles, each 0.0 until set.
   */
  public class Trip extends BaseBean {
    private static final long serialVersionUID = 3874494732834761711L;
    @JSONField(name = "startLatitude")
    private double startLatitude;
    @JSONField(name = "startLongitude")
    private double startLongitude;
    @JSONField(name = "endLatitude")
    private double endLatitude;
    @JSONField(name = "endLongitude")
    private double endLongitude;

    public Trip() {
    }

    public Trip(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
      this.startLatitude = startLatitude;
      this.startLongitude = startLongitude;
      this.endLatitude = endLatitude;
      this.endLongitude = endLongitude;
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

    @Override
    public String toString() {
      return "Trip{" +
          "startLatitude=" + startLatitude +
          ", startLongitude=" + startLongitude +
          ", endLatitude=" + endLatitude +
          ", endLongitude=" + endLongitude +
          '}';
    }
  }

  /**
   * A static nested holder, so the constant is read without any OrderDriver instance.
   */
  public static class Constants {

    /**
     * The value that vipActivityFlag takes when the flag is set; the field's default, 0, is not
     * equal to it.
     */
    public static final int VIP_ACTIVITY_FLAG_KQS = 1;
  }

}
