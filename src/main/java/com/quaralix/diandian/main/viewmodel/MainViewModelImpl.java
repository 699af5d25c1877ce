/*
 * Operations the main screen calls on its view model. They cover the order step and parameters,
 * client info, location upload, ads, nearby cars, pricing, order creation and cancellation,
 * coupons and payment, the active order and driver position, activity awards, login and logout,
 * notices, messages, alarms and service types. Apart from the step and parameter accessors,
 * results come back through ResultImpl callbacks instead of return values.
 */
package com.quaralix.diandian.main.viewmodel;

import com.amap.api.location.AMapLocation;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.main.bean.AdBean;
import com.quaralix.diandian.main.bean.CancelOrderBean;
import com.quaralix.diandian.main.bean.CarBean;
import com.quaralix.diandian.main.bean.CarV2Bean;
import com.quaralix.diandian.main.bean.ConpousBean;
import com.quaralix.diandian.main.bean.CouponBean;
import com.quaralix.diandian.main.bean.DriverLoc;
import com.quaralix.diandian.main.bean.JoinActivityBean;
import com.quaralix.diandian.main.bean.NoticeBean;
import com.quaralix.diandian.main.bean.OrderDriver;
import com.quaralix.diandian.main.bean.OrderType;
import com.quaralix.diandian.main.bean.PayCallback;
import com.quaralix.diandian.main.bean.ResultImpl;
import com.quaralix.diandian.main.bean.TokenBean;
import com.quaralix.diandian.main.params.OrderParams;

import java.util.ArrayList;
import java.util.List;

public interface MainViewModelImpl {
    void setStep(int step);
    int getStep();
    OrderParams getOrderParams();

    /**
     * In MainViewModel this must complete before updateAdCode has any effect.
     */
    void getClientBean(ResultImpl<ClientBean> result);

    void upDateLocation(AMapLocation aMapLocation, float latLngBearing);

    void showAd(String adCode,ResultImpl<List<AdBean>> result);

    void getCars(double lat, double lon, ResultImpl<List<CarBean>> result);

    void getCarsV2(double lat, double lon, ResultImpl<List<CarV2Bean>> result);

    /**
     * These two take no callback. MainViewModel passes the current OrderParams to MainModel and
     * returns nothing to the caller.
     */
    void calAmount();
     void calZXAmount();
    /**
     * Delivers the new order id. In MainViewModel it may return without any callback when the
     * phone-state permission is missing.
     */
    void createOrder(ResultImpl<Integer> result);
    void cancelOrder(int orderId,ResultImpl<RetrofitResult<CancelOrderBean>> result);
    void getConpous(ResultImpl<List<ConpousBean>> result);
    void getCouponForPay(int orderId, ResultImpl<ArrayList<CouponBean>> result);
    void payOrder(int orderId, int couponId, int payType, ResultImpl<PayCallback> result);
    void modifyOrderStatus(int orderId, ResultImpl<PayCallback> result);
    void checkInOrder(ResultImpl<OrderDriver> result);
    void showDriver(int orderId, ResultImpl<DriverLoc> result);
    void checkJoinActivity(ResultImpl<List<JoinActivityBean>> result);
    void joinActivityAward(String activityId);
    void login(String phone, String pwd, String pwdEdt, ResultImpl<RetrofitResult<TokenBean>> result);
    void loginOut(ResultImpl<RetrofitResult> result);
    /**
     * MainViewModel passes this int to MainModel.checkNotice unchanged.
     */
    void checkNotice(int count, ResultImpl<List<NoticeBean>> result);
    void checkMessage(ResultImpl<List<NoticeBean>> result);
    void alarm(String content, ResultImpl<RetrofitResult> result);

    /**
     * Neither this nor downloadAd takes a callback. Their only effects are the server request and,
     * for downloadAd, the cached ad stamp.
     */
    void updateAdCode(String adCode);

    void downloadAd(String adCode);

    void getServiceType(String cityCode, ResultImpl<List<OrderType>> result);
}
