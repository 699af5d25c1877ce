package com.quaralix.diandian.main.bean;

/**
 * One coupon of api/member/conpous as read by the older getConpous call; getCouponsV2 reads the
 * same answer into CouponBean, whose fields it has.
 */
public class ConpousBean extends CouponBean {
}
