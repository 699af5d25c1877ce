/*
 * Holds one coupon record: an id, a title, start and end times kept as strings, a coupon type, a
 * service type and four numeric amounts. It implements Android's Parcelable so a coupon can be
 * passed in a Parcel. writeToParcel and the Parcel constructor must list the fields in the same
 * order, or the values come back shifted.
 */
package com.quaralix.diandian.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huage.ui.bean.BaseBean;

public class CouponBean extends BaseBean implements Parcelable {
  /**
   * 优惠券类型  1：固定面额  2:折扣券
   */
  public static final int COUPON_TYPE_COMMON = 1;
  public static final int COUPON_TYPE_DISCOUNT = 2;
  private int couponId;
  private String couponTitle;
  private String startTime;
  private String endTime;
  /**
   * Meant to hold COUPON_TYPE_COMMON (1) or COUPON_TYPE_DISCOUNT (2), but nothing in this class
   * checks it, so any int is accepted and kept.
   */
  private int couponType;
  private int serviceType;
  /**
   * baseAmount, amount, percent and percentAmount are independent doubles; this class neither
   * derives one from another nor checks their ranges.
   */
  private double baseAmount;
  private double amount;
  private double percent;
  private double percentAmount;

  public CouponBean() {
  }

  /**
   * The parameters follow the field declaration order, which is also the parcel order. Four
   * same-typed doubles sit at the end, so swapping two of them still compiles.
   */
  public CouponBean(int couponId, String couponTitle, String startTime, String endTime, int couponType, int serviceType, double baseAmount, double amount, double percent, double percentAmount) {
    this.couponId = couponId;
    this.couponTitle = couponTitle;
    this.startTime = startTime;
    this.endTime = endTime;
    this.couponType = couponType;
    this.serviceType = serviceType;
    this.baseAmount = baseAmount;
    this.amount = amount;
    this.percent = percent;
    this.percentAmount = percentAmount;
  }

  public int getCouponId() {
    return couponId;
  }

  public void setCouponId(int couponId) {
    this.couponId = couponId;
  }

  public String getCouponTitle() {
    return couponTitle;
  }

  public void setCouponTitle(String couponTitle) {
    this.couponTitle = couponTitle;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public int getCouponType() {
    return couponType;
  }

  public void setCouponType(int couponType) {
    this.couponType = couponType;
  }

  public int getServiceType() {
    return serviceType;
  }

  public void setServiceType(int serviceType) {
    this.serviceType = serviceType;
  }

  public double getBaseAmount() {
    return baseAmount;
  }

  public void setBaseAmount(double baseAmount) {
    this.baseAmount = baseAmount;
  }

  public double getAmount() {
    return amount;
  }

  public void setAmount(double amount) {
    this.amount = amount;
  }

  public double getPercent() {
    return percent;
  }

  public void setPercent(double percent) {
    this.percent = percent;
  }

  public double getPercentAmount() {
    return percentAmount;
  }

  public void setPercentAmount(double percentAmount) {
    this.percentAmount = percentAmount;
  }

  @Override
  public String toString() {
    return "CouponBean{" +
        "couponId=" + couponId +
        ", couponTitle='" + couponTitle + '\'' +
        ", startTime='" + startTime + '\'' +
        ", endTime='" + endTime + '\'' +
        ", couponType=" + couponType +
        ", serviceType=" + serviceType +
        ", baseAmount=" + baseAmount +
        ", amount=" + amount +
        ", percent=" + percent +
        ", percentAmount=" + percentAmount +
        '}';
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel carries only ints, strings and doubles and no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The fixed write order is int, three strings, two ints, then four doubles, and the Parcel
    // constructor reads the values back in that order. A field that is added or moved here must be
    // changed the same way there.
    dest.writeInt(this.couponId);
    // Parcel.writeString accepts null and readString then returns null, so a null title, start or
    // end time survives the round trip.
    dest.writeString(this.couponTitle);
    dest.writeString(this.startTime);
    dest.writeString(this.endTime);
    dest.writeInt(this.couponType);
    dest.writeInt(this.serviceType);
    dest.writeDouble(this.baseAmount);
    dest.writeDouble(this.amount);
    dest.writeDouble(this.percent);
    dest.writeDouble(this.percentAmount);
  }

  /**
   * Android looks up this public static final field by the name CREATOR to rebuild instances.
   * Renaming it or making it non-static breaks unmarshalling.
   */
  public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {

    @Override
    public CouponBean createFromParcel(Parcel source) {
      return new CouponBean(source);
    }

    @Override
    public CouponBean[] newArray(int size) {
      // Returns an array of the requested size with every slot null.
      return new CouponBean[size];
    }
  };

  /**
   * Reads the values in exactly writeToParcel's order. If one read is out of step, for example
   * readDouble where writeInt was used, every later field is misread.
   */
  public CouponBean(Parcel source) {
    this.couponId = source.readInt();
    this.couponTitle = source.readString();
    this.startTime = source.readString();
    this.endTime = source.readString();
    this.couponType = source.readInt();
    this.serviceType = source.readInt();
    this.baseAmount = source.readDouble();
    this.amount = source.readDouble();
    this.percent = source.readDouble();
    this.percentAmount = source.readDouble();
  }
}
