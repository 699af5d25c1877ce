/*
 * Adds to the list view contract the typed adapter, plus the coupon list and payment info carried
 * by the launching intent.
 */
package com.quaralix.diandian.menuActivity.coupon;

import com.quaralix.diandian.main.bean.CouponBean;
import com.quaralix.diandian.main.bean.PayInfoBean;
import com.huage.ui.view.BaseListView;

import java.util.ArrayList;

public interface CouponView extends BaseListView {
    CouponAdapter getAdapter();

    ArrayList<CouponBean> getIntentCoupons();

    PayInfoBean getIntentPayInfo();
}
