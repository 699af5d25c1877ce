/*
 * Holds the payment details of one order: id, type, channel, amounts, a "no" string and the same
 * extra-fee fields as OrderDriver, mapped by fastjson @JSONField keys. couponId and couponAmount
 * have no annotation and are not constructor parameters, so they are filled only through their
 * setters.
 */
package com.quaralix.diandian.main.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.bean.BaseBean;

public class PayInfoBean extends BaseBean {
  /**
   * Fixed serialization version for this class, unaffected by edits to its fields.
   */
  private static final long serialVersionUID = 6049985486132020994L;
  @JSONField(name = "id")
  private int id;
  @JSONField(name = "type")
  private int type;
  @JSONField(name = "payChannel")
  private int payChannel;
  @JSONField(name = "amount")
  private double amount;
  @JSONField(name = "yhAmount")
  private double yhAmount;
  /**
   * Stored as given; this class never checks it against amount, yhAmount or the fees.
   */
  @JSONField(name = "realPay")
  private double realPay;
  @JSONField(name = "no")
  private String no;

  @JSONField(name = "roadToll")
  private double roadToll;
  @JSONField(name = "remoteFee")
  private double remoteFee;
  @JSONField(name = "otherCharges")
  private double otherCharges;

  private int couponId;
  private double couponAmount;

  public PayInfoBean() {
  }

  /**
   * realPay is the fourth parameter, ahead of amount and yhAmount, unlike the field order. All
   * three are doubles, so swapped arguments compile silently.
   */
  public PayInfoBean(int id, int type, int payChannel, double realPay, double amount, double yhAmount, String no, double roadToll, double remoteFee, double otherCharges) {
    this.id = id;
    this.type = type;
    this.payChannel = payChannel;
    this.amount = amount;
    this.yhAmount = yhAmount;
    this.realPay = realPay;
    this.no = no;
    this.roadToll = roadToll;
    this.remoteFee = remoteFee;
    this.otherCharges = otherCharges;

  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getPayChannel() {
    return payChannel;
  }

  public void setPayChannel(int payChannel) {
    this.payChannel = payChannel;
  }

  public double getRealPay() {
    return realPay;
  }

  public void setRealPay(double realPay) {
    this.realPay = realPay;
  }

  public String getNo() {
    return no;
  }

  public void setNo(String no) {
    this.no = no;
  }

  public int getCouponId() {
    return couponId;
  }

  public void setCouponId(int couponId) {
    this.couponId = couponId;
  }

  public double getCouponAmount() {
    return couponAmount;
  }

  public void setCouponAmount(double couponAmount) {
    this.couponAmount = couponAmount;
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

  public double getOtherCharges() {
    return otherCharges;
  }

  public void setOtherCharges(double otherCharges) {
    this.otherCharges = otherCharges;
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

  @Override
  public String toString() {
    // Prints payChannel before type, unlike the declaration order, and ends with the two coupon
    // fields.
    return "PayInfoBean{" +
        "id=" + id +
        ", payChannel=" + payChannel +
        ", type=" + type +
        ", amount=" + amount +
        ", yhAmount=" + yhAmount +
        ", realPay=" + realPay +
        ", no='" + no + '\'' +
        ", roadToll=" + roadToll +
        ", remoteFee=" + remoteFee +
        ", otherCharges=" + otherCharges +
        ", couponId=" + couponId +
        ", couponAmount=" + couponAmount +
        '}';
  }
}
