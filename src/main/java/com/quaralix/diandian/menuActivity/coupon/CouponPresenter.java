/*
 * Drives the coupon screen. init shows coupons from the intent, or loads them from the server when
 * none were passed. selectCoupon checks a tapped coupon against the order's real pay and either
 * shows a tip or finishes the activity with the coupon as its result.
 */
package com.quaralix.diandian.menuActivity.coupon;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.http.retrofit.ApiServiceFactory;
import com.quaralix.diandian.main.bean.CouponBean;
import com.huage.http.bean.HttpResult;
import com.huage.ui.databinding.ActivityBaseListBinding;
import com.huage.ui.view.BaseView;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.ui.viewmodel.RetrofitSubscriber;

import java.util.ArrayList;
import java.util.List;

class CouponPresenter extends BaseViewModel<ActivityBaseListBinding, CouponView> {

    CouponPresenter(ActivityBaseListBinding model, CouponView view) {
        super(model, view);
    }

    @Override
    protected void init() {
        ArrayList<CouponBean> coupons = getmView().getIntentCoupons();
        if (EmptyUtils.isNotEmpty(coupons)) {
            getmView().setRecyclerData(coupons);
            // Without payment info there is nothing to check a coupon against, so rows stay
            // unclickable.
            if (getmView().getAdapter() != null && getmView().getIntentPayInfo() != null) {
                getmView().getAdapter().setOnItemClickListener((position, item) -> selectCoupon(position, item));
            }
        } else {
            loadCoupons();
        }
    }

    final void selectCoupon(int position, CouponBean bean) {
        // 满减优惠卷
        double minRealPay;
        if (bean.getCouponType() == 1) {
            minRealPay = bean.getAmount();
            // 折扣优惠卷
        } else {
            // For a discount coupon the reference is the share of the price the discount removes:
            // with real pay 100 and percent 8, 100 × (1 − 0.8) = 20.
            minRealPay = getmView().getIntentPayInfo().getRealPay() * (1.0 - bean.getPercent() / 10.0);
        }
        // The coupon is refused if real pay is below that reference or below the base amount. With
        // real pay 100 and base amount 120, the tip is shown.
        if (getmView().getIntentPayInfo().getRealPay() < minRealPay ||
            getmView().getIntentPayInfo().getRealPay() < bean.getBaseAmount()) {
            getmView().showTip("订单金额不满足该优惠券使用条件");
        } else {
            // The coupon goes back with RESULT_OK under its class-name key, and finishing returns
            // control to the caller.
            Intent returnIntent = new Intent();
            returnIntent.putExtra(CouponBean.class.getName(), bean);
            getmView().getmActivity().setResult(Activity.RESULT_OK, returnIntent);
            getmView().getmActivity().finish();
        }
    }

    void loadCoupons() {
        add(ApiServiceFactory.Holder.getDianDianServer().getCouponsV2(), new RetrofitSubscriber<HttpResult<List<CouponBean>>, BaseView>(getmView(),false,true) {
            @Override
            protected void onSuccess(HttpResult<List<CouponBean>> bean) {
                CouponPresenter.this.getmView().setRecyclerData(bean.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // CouponActivity.errorRefresh calls loadCoupons again to retry.
                CouponPresenter.this.getmView().showContent(2);
            }
        });
    }
}
