/*
 * Numbered stages from 0 to 7 for the order flow, from entering addresses to payment. The numbers
 * are separate from OrderStatus: paid is 7 here but 5 there.
 */
package com.quaralix.diandian.main.bean;

import com.quaralix.diandian.base.bean.BaseBean;

public class OrderStep extends BaseBean{

  public static final int STEP_INPUT = 0;//输入起始终点

  public static final int STEP_INPUT_START_COMPLETE = 1;//完成起点输入

  public static final int STEP_INPUT_COMPLETE = 2;//完成起点和终点的输入

  public static final int STEP_ORDER_CREATED = 3;//订单已创建

  public static final int STEP_ORDER_CANCELED = 4;//订单已取消

  public static final int STEP_ORDER_RECEIVED = 5;//订单已接收

  public static final int STEP_ORDER_ARRIVED = 6;//司机已到达指定地点

  public static final int STEP_ORDER_PAID = 7;//订单已支付
}
