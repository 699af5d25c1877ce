package com.quaralix.diandian.http.retrofit;

import b.w;

import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.login.LoginBean;
import com.quaralix.diandian.main.bean.AdBean;
import com.quaralix.diandian.main.bean.CancelOrderBean;
import com.quaralix.diandian.main.bean.CarBean;
import com.quaralix.diandian.main.bean.CarV2Bean;
import com.quaralix.diandian.main.bean.ConpousBean;
import com.quaralix.diandian.main.bean.CouponBean;
import com.quaralix.diandian.main.bean.DriverLoc;
import com.quaralix.diandian.main.bean.JoinActivityBean;
import com.quaralix.diandian.main.bean.NoticeBean;
import com.quaralix.diandian.main.bean.OrderAmountBean;
import com.quaralix.diandian.main.bean.OrderDriver;
import com.quaralix.diandian.main.bean.OrderType;
import com.quaralix.diandian.main.bean.TokenBean;
import com.quaralix.diandian.ucar.bean.MonthCardBean;
import com.quaralix.diandian.ucar.bean.MonthCardInfoBean;
import com.quaralix.diandian.ucar.bean.UcarMemberInfoBean;
import com.quaralix.diandian.ucar.pay.PayInfoBean;

import com.huage.http.RetrofitClient;
import com.huage.http.bean.HttpResult;

import d.b_2;
import d.c.c_2;
import d.c.e_2;
import d.c.f_2;
import d.c.l;
import d.c.o;
import d.c.q_2;
import d.c.t;
import d.c.u;

import e.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Several paths are declared twice with different result wrappers, HttpResult or RetrofitResult.
 * Callers choose a method by the wrapper they want to read.
 */
public interface ApiService {

    /**
     * Every call uses the same base address and this interface through RetrofitClient.
     */
    static class ApiServiceFactory{
        public static ApiService getDianDianServer(){
            return RetrofitClient.getInstance().getDianDianClientServer("https://admin.ridehail.example/",ApiService.class);
        }
    }

    /**
     * 发送登录短信
     * @param phone
     * @return
     */
    @e_2
    @o("api/getSms")
    d_2<HttpResult> getLoginSms(@c_2("phone")String phone);

    /**
     * Password login yields RetrofitResult<TokenBean>, while loginBySms yields
     * HttpResult<LoginBean>. The two login flows do not share a result type.
     */
    @e_2
    @o("api/login")
    d_2<RetrofitResult<TokenBean>> login(@c_2("phone")String phone,
                                         @c_2("password")String password,
                                         @c_2("registrationId")String registrationId,
                                         @c_2("landingIp")String landingIp,
                                         @c_2("macAddress")String macAddress,
                                         @c_2("port")String port,
                                         @c_2("landingIMEI")String landingIMEI,
                                         @c_2("landingIMSI")String landingIMSI);

    /**
     * 短信登录
     * @param phone
     * @param smsCode
     * @param landingIp
     * @param port
     * @param landingIMEI
     * @param landingIMSI
     * @param macAddress
     * @param landingLatitude
     * @param landingLongitude
     * @return
     */
    @e_2
    @o("api/loginBySms")
    d_2<HttpResult<LoginBean>> loginBySms(@c_2("phone")String phone,
                                   @c_2("smsCode")String smsCode,
                                   @c_2("landingIp")String landingIp,
                                   @c_2("port")String port,
                                   @c_2("landingIMEI")String landingIMEI,
                                   @c_2("landingIMSI")String landingIMSI,
                                   @c_2("macAddress")String macAddress,
                                   @c_2("landingLatitude")double landingLatitude,
                                   @c_2("landingLongitude")double landingLongitude);

    /**
     * 注册推送ID
     * @param rId
     * @param cId
     * @return
     */
    @e_2
    @o("api/setPushId")
    d_2<HttpResult> setPushId(@c_2("rId")String rId,
                              @c_2("cId")String cId);


    @e_2
    @o("api/alarm")
    d_2<RetrofitResult> alarm(@c_2("alarmMessage") String alarmMessage);

    /**
     * getCars and getCarsV2 take identical fields. They differ only in path and in the bean type
     * parsed from the reply.
     */
    @e_2
    @o("api/member/cars")
    d_2<RetrofitResult<List<CarBean>>> getCars(@c_2("latitude") double latitude,
                                               @c_2("longitude") double longitude,
                                               @c_2("type") int type,
                                               @c_2("serviceType") int serviceType);

    @e_2
    @o("api/member/cars_V2")
    d_2<RetrofitResult<List<CarV2Bean>>> getCarsV2(@c_2("latitude") double latitude,
                                               @c_2("longitude") double longitude,
                                               @c_2("type") int type,
                                               @c_2("serviceType") int serviceType);

    @f_2("api/isLogin")
    d_2<HttpResult> isLogin();

    /**
     * 登出
     * @return
     */
    @f_2("api/logout")
    d_2<RetrofitResult> loginOut();

    /**
     * 上传地址
     * @param params
     * @return
     */
    @e_2
    @o("api/member/update/location")
    d_2<RetrofitResult> upDateLocation(@d.c.d_2 Map<String, String> params);

    /**
     * 获取司机位置
     * @param driverId
     * @return
     */
    @e_2
    @o("api/member/getDriverLocation")
    d_2<RetrofitResult<DriverLoc>> showDriver(@c_2("driverId")int driverId);


    @f_2("api/ad")
    d_2<RetrofitResult<List<AdBean>>> getAd(@t("cityCode")String cityCode,@t("type") int type);

    @f_2("api/updateCityCode")
    d_2<RetrofitResult> updateAdCode(@t("cityCode")String cityCode);

    /**
     * Same path as getCouponsV2 below. Only the parsed element type differs: ConpousBean here,
     * CouponBean there.
     */
    @f_2("api/member/conpous")
    d_2<RetrofitResult<List<ConpousBean>>> getConpous();

    @f_2("api/member/conpous")
    d_2<HttpResult<List<CouponBean>>> getCouponsV2();

    @f_2("api/message")
    d_2<RetrofitResult<List<NoticeBean>>> checkMessage();

    @f_2("api/notice")
    d_2<RetrofitResult<List<NoticeBean>>> checkNotice(@t("typeId")int typeId);

    @f_2("api/member")
    d_2<RetrofitResult<ClientBean>> getClientBean();

    @f_2("api/member/getOrder")
    d_2<RetrofitResult<OrderDriver>> checkInOrder();

    @f_2("api/member/joinActivity")
    d_2<RetrofitResult<List<JoinActivityBean>>> checkJoinActivity();

    @e_2
    @o("api/member/award")
    d_2<RetrofitResult> joinActivityAward(@c_2("activityId")String activityId);

    /**
     * Fixed-field form in which every value is a String, including distance and time. The map
     * overload below can send fields this one lacks.
     */
    @f_2("api/order/calamount")
    d_2<RetrofitResult<List<OrderAmountBean>>> getOrderAmount(@t("setOutTime") String timeStamp,
                                                              @t("type") String serviceType,
                                                              @t("cityCode") String cityCode,
                                                              @t("distance") String distance,
                                                              @t("time") String time);

    @f_2("api/order/calamount")
    d_2<RetrofitResult<List<OrderAmountBean>>> getOrderAmount(@u Map<String, String> params);

    /**
     * Same path as calHKZXAmount below; only the result wrapper differs.
     */
    @f_2("api/zxLine/getzxLinePrice")
    d_2<RetrofitResult<List<OrderAmountBean>>> calZXAmount(@u Map<String, String> params);

    @f_2("api/zxLine/getzxLinePrice")
    d_2<HttpResult<List<OrderAmountBean>>> calHKZXAmount(@u Map<String, String> params);


    /**
     * createOrder and createOrderV2 send the same map to the same path. V2 differs only in reading
     * the reply as HttpResult.
     */
    @e_2
    @o("api/order/create")
    d_2<RetrofitResult> createOrder(@d.c.d_2 Map<String, String> params);

    @e_2
    @o("api/order/create")
    d_2<HttpResult> createOrderV2(@d.c.d_2 Map<String, String> params);


    /**
     * cancelOrder parses a CancelOrderBean from the reply, while cancelOrderV2 keeps the bare
     * HttpResult.
     */
    @e_2
    @o("api/order/cancel")
    d_2<RetrofitResult<CancelOrderBean>> cancelOrder(@c_2("orderId") int orderId);

    @e_2
    @o("api/order/cancel")
    d_2<HttpResult> cancelOrderV2(@c_2("orderId") int orderId);


    @e_2
    @o("api/member/getCouponForPay")
    d_2<RetrofitResult<ArrayList<CouponBean>>> getCouponForPay(@c_2("orderId") int orderId);

    /**
     * Declared with String as its result type instead of a result wrapper, as is payOrder.
     */
    @e_2
    @o("api/order/modified")
    d_2<String> modifyOrderStatus(@c_2("id") int id);

    /**
     * couponId is a primitive int, so a value must be sent even when no coupon applies.
     */
    @e_2
    @o("api/order/pay")
    d_2<String> payOrder(@c_2("orderId") int orderId,
                         @c_2("payType") int payType,
                         @c_2("couponId") int couponId);

    @e_2
    @o("api/getServiceType")
    d_2<RetrofitResult<List<OrderType>>> getServiceType(@c_2("cityCode") String cityCode);

    /**
     * The only method returning b_2 instead of d_2. Its path also has no api/ prefix, unlike every
     * other entry.
     */
    @l
    @o("appErrorLog")
    b_2<HttpResult> uploadAppErrorLog(@q_2 w.b_2 part);

    @f_2("api/monthCard/inquireType")
    d_2<HttpResult<List<MonthCardBean>>> getmonthCard(@t("cityCode") String cityCode);

    @f_2("api/monthCard/getMonthCardInfo")
    d_2<HttpResult<MonthCardInfoBean>> getMonthCardInfo();

    @f_2("api/monthCard/verificationBuy")
    d_2<HttpResult<UcarMemberInfoBean>> verificationBuy(@t("buyOrderNo") String buyOrderNo);


    /**
     * The reply nests the payment fields as a String map inside PayInfoBean.
     */
    @e_2
    @o("api/monthCard/buy")
    d_2<HttpResult<PayInfoBean<Map<String,String>>>> buymonthCard(@d.c.d_2 Map<String, String> params);

    /**
     * serviceType is an int here, but the fixed-field getOrderAmount takes its type as a String.
     */
    @e_2
    @o("api/zxLine/getzxLine")
    d_2<HttpResult<List<ZhuanXianCityBean>>> getZXLine(@c_2("serviceType")int serviceType,
                                                      @c_2("cityCode")String cityCode);
}
