/*
 * Integer order states used by OrderDriver.status, which defaults to RECEIVED. The codes run from
 * 1 to 7, then 9 and 20; no constant uses 8.
 */
package com.quaralix.diandian.main.bean;

import com.quaralix.diandian.base.bean.BaseBean;

public class OrderStatus extends BaseBean{
  public static final int CREATED = 1;//已创建
  public static final int RECEIVED = 2;//已接单
  public static final int STARTED = 3;//已上车
  public static final int ARRIVED = 4;//已下车
  public static final int PAID = 5;//订单已支付
  public static final int CANCELED = 6;//已取消
  public static final int WAITING = 7;//等待付款
  public static final int FINISHED = 9;//订单完结
  public static final int ARRIVEYUYUE = 20;//预约订单到达预约时间
}
