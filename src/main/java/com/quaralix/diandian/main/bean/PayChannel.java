/*
 * Integer payment channel codes. PAY_BY_SELF (-1) is the default channel in OrderDriver.
 */
package com.quaralix.diandian.main.bean;

public class PayChannel {
  public static final int PAY_BY_SELF = -1;
  public static final int ALI = 1;
  public static final int YUE = 3;
  public static final int WX = 4;
}
