/*
 * Retrofit declaration of the server's endpoints. Each method maps to a relative path under the
 * base URL given in ApiServiceFactory, taking form fields, query values or a multipart part as
 * arguments. Most calls return an rx Observable of RetrofitResult or HttpResult, two return the
 * raw body as a String, and one returns a Call. Several paths are declared twice with different
 * wrapper or bean types, so the same response is parsed into whichever type the chosen method
 * names.
 */
package com.quaralix.diandian.http.retrofit;

import okhttp3.MultipartBody;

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

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ApiService {

    /**
     * Static nested factory, so callers get the service without building Retrofit themselves;
     * RetrofitClient supplies the instance.
     */
    static class ApiServiceFactory{
        public static ApiService getDianDianServer(){
            // The base URL ends with a slash, so Retrofit resolves paths like api/login after it.
            // A path written with a leading slash would replace any path part of the base URL
            // instead.
            return RetrofitClient.getInstance().getDianDianClientServer("https://admin.ridehail.example/",ApiService.class);
        }
    }

    /**
     * 发送登录短信
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("api/getSms")
    Observable<HttpResult> getLoginSms(@Field("phone")String phone);

    /**
     * Password login sends all eight values as form fields. It parses into
     * RetrofitResult<TokenBean>, unlike the SMS login's HttpResult<LoginBean>.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<RetrofitResult<TokenBean>> login(@Field("phone")String phone,
                                         @Field("password")String password,
                                         @Field("registrationId")String registrationId,
                                         @Field("landingIp")String landingIp,
                                         @Field("macAddress")String macAddress,
                                         @Field("port")String port,
                                         @Field("landingIMEI")String landingIMEI,
                                         @Field("landingIMSI")String landingIMSI);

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
    @FormUrlEncoded
    @POST("api/loginBySms")
    Observable<HttpResult<LoginBean>> loginBySms(@Field("phone")String phone,
                                   @Field("smsCode")String smsCode,
                                   @Field("landingIp")String landingIp,
                                   @Field("port")String port,
                                   @Field("landingIMEI")String landingIMEI,
                                   @Field("landingIMSI")String landingIMSI,
                                   @Field("macAddress")String macAddress,
                                   @Field("landingLatitude")double landingLatitude,
                                   @Field("landingLongitude")double landingLongitude);

    /**
     * 注册推送ID
     * @param rId
     * @param cId
     * @return
     */
    @FormUrlEncoded
    @POST("api/setPushId")
    Observable<HttpResult> setPushId(@Field("rId")String rId,
                              @Field("cId")String cId);


    /**
     * Raw RetrofitResult with no type argument, so no data bean is bound from the reply.
     */
    @FormUrlEncoded
    @POST("api/alarm")
    Observable<RetrofitResult> alarm(@Field("alarmMessage") String alarmMessage);

    /**
     * Latitude comes before longitude here, as in getCarsV2. The doubles are sent as their decimal
     * strings.
     */
    @FormUrlEncoded
    @POST("api/member/cars")
    Observable<RetrofitResult<List<CarBean>>> getCars(@Field("latitude") double latitude,
                                               @Field("longitude") double longitude,
                                               @Field("type") int type,
                                               @Field("serviceType") int serviceType);

    /**
     * Same four fields as getCars; only the path and the element type CarV2Bean differ.
     */
    @FormUrlEncoded
    @POST("api/member/cars_V2")
    Observable<RetrofitResult<List<CarV2Bean>>> getCarsV2(@Field("latitude") double latitude,
                                               @Field("longitude") double longitude,
                                               @Field("type") int type,
                                               @Field("serviceType") int serviceType);

    @GET("api/isLogin")
    Observable<HttpResult> isLogin();

    /**
     * 登出
     * @return
     */
    @GET("api/logout")
    Observable<RetrofitResult> loginOut();

    /**
     * 上传地址
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/update/location")
    Observable<RetrofitResult> upDateLocation(@FieldMap Map<String, String> params);

    /**
     * 获取司机位置
     * @param driverId
     * @return
     */
    @FormUrlEncoded
    @POST("api/member/getDriverLocation")
    Observable<RetrofitResult<DriverLoc>> showDriver(@Field("driverId")int driverId);


    /**
     * Both arguments are appended to the URL query string rather than sent in a body.
     */
    @GET("api/ad")
    Observable<RetrofitResult<List<AdBean>>> getAd(@Query("cityCode")String cityCode,@Query("type") int type);

    @GET("api/updateCityCode")
    Observable<RetrofitResult> updateAdCode(@Query("cityCode")String cityCode);

    /**
     * Same path as getCouponsV2; this one parses the list as ConpousBean inside RetrofitResult.
     */
    @GET("api/member/conpous")
    Observable<RetrofitResult<List<ConpousBean>>> getConpous();

    /**
     * Reads the same endpoint into HttpResult<List<CouponBean>>, so both bean types have to fit
     * that one response.
     */
    @GET("api/member/conpous")
    Observable<HttpResult<List<CouponBean>>> getCouponsV2();

    @GET("api/message")
    Observable<RetrofitResult<List<NoticeBean>>> checkMessage();

    /**
     * typeId is a primitive int, so a value is sent on every call and cannot be left out.
     */
    @GET("api/notice")
    Observable<RetrofitResult<List<NoticeBean>>> checkNotice(@Query("typeId")int typeId);

    @GET("api/member")
    Observable<RetrofitResult<ClientBean>> getClientBean();

    @GET("api/member/getOrder")
    Observable<RetrofitResult<OrderDriver>> checkInOrder();

    @GET("api/member/joinActivity")
    Observable<RetrofitResult<List<JoinActivityBean>>> checkJoinActivity();

    @FormUrlEncoded
    @POST("api/member/award")
    Observable<RetrofitResult> joinActivityAward(@Field("activityId")String activityId);

    /**
     * Java names differ from the keys sent: timeStamp goes out as setOutTime and serviceType as
     * type, all as query strings.
     */
    @GET("api/order/calamount")
    Observable<RetrofitResult<List<OrderAmountBean>>> getOrderAmount(@Query("setOutTime") String timeStamp,
                                                              @Query("type") String serviceType,
                                                              @Query("cityCode") String cityCode,
                                                              @Query("distance") String distance,
                                                              @Query("time") String time);

    /**
     * Overload for the same endpoint where the caller builds the keys. A null key or value in the
     * map makes Retrofit throw IllegalArgumentException.
     */
    @GET("api/order/calamount")
    Observable<RetrofitResult<List<OrderAmountBean>>> getOrderAmount(@QueryMap Map<String, String> params);

    @GET("api/zxLine/getzxLinePrice")
    Observable<RetrofitResult<List<OrderAmountBean>>> calZXAmount(@QueryMap Map<String, String> params);

    /**
     * Same getzxLinePrice path as calZXAmount, but parsed into HttpResult instead of
     * RetrofitResult.
     */
    @GET("api/zxLine/getzxLinePrice")
    Observable<HttpResult<List<OrderAmountBean>>> calHKZXAmount(@QueryMap Map<String, String> params);


    /**
     * createOrder and createOrderV2 post the same field map to one path and differ only in the
     * wrapper they parse into.
     */
    @FormUrlEncoded
    @POST("api/order/create")
    Observable<RetrofitResult> createOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/order/create")
    Observable<HttpResult> createOrderV2(@FieldMap Map<String, String> params);


    /**
     * cancelOrder and cancelOrderV2 post the same orderId to one path. V2 keeps the untyped
     * HttpResult instead of reading a CancelOrderBean.
     */
    @FormUrlEncoded
    @POST("api/order/cancel")
    Observable<RetrofitResult<CancelOrderBean>> cancelOrder(@Field("orderId") int orderId);

    @FormUrlEncoded
    @POST("api/order/cancel")
    Observable<HttpResult> cancelOrderV2(@Field("orderId") int orderId);


    @FormUrlEncoded
    @POST("api/member/getCouponForPay")
    Observable<RetrofitResult<ArrayList<CouponBean>>> getCouponForPay(@Field("orderId") int orderId);

    /**
     * Gives back the body as a plain String, so the caller does the parsing; payOrder does the
     * same.
     */
    @FormUrlEncoded
    @POST("api/order/modified")
    Observable<String> modifyOrderStatus(@Field("id") int id);

    /**
     * All three arguments are primitive ints, so every field is sent on each call.
     */
    @FormUrlEncoded
    @POST("api/order/pay")
    Observable<String> payOrder(@Field("orderId") int orderId,
                         @Field("payType") int payType,
                         @Field("couponId") int couponId);

    /**
     * Posts cityCode as a form field, whereas getAd and getmonthCard send a city code as a query
     * value.
     */
    @FormUrlEncoded
    @POST("api/getServiceType")
    Observable<RetrofitResult<List<OrderType>>> getServiceType(@Field("cityCode") String cityCode);

    /**
     * The only method returning Call instead of Observable. Its path also has no api/ prefix, unlike every
     * other entry.
     */
    @Multipart
    @POST("appErrorLog")
    Call<HttpResult> uploadAppErrorLog(@Part MultipartBody.Part part);

    @GET("api/monthCard/inquireType")
    Observable<HttpResult<List<MonthCardBean>>> getmonthCard(@Query("cityCode") String cityCode);

    @GET("api/monthCard/getMonthCardInfo")
    Observable<HttpResult<MonthCardInfoBean>> getMonthCardInfo();

    /**
     * buyOrderNo goes in the query string; Retrofit leaves a null value out of the URL.
     */
    @GET("api/monthCard/verificationBuy")
    Observable<HttpResult<UcarMemberInfoBean>> verificationBuy(@Query("buyOrderNo") String buyOrderNo);


    /**
     * The data type nests a Map<String,String> inside PayInfoBean, so the converter reads that
     * inner part as string keys and values.
     */
    @FormUrlEncoded
    @POST("api/monthCard/buy")
    Observable<HttpResult<PayInfoBean<Map<String,String>>>> buymonthCard(@FieldMap Map<String, String> params);

    /**
     * The int serviceType is sent on every call, while a null cityCode is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/zxLine/getzxLine")
    Observable<HttpResult<List<ZhuanXianCityBean>>> getZXLine(@Field("serviceType")int serviceType,
                                                      @Field("cityCode")String cityCode);
}
