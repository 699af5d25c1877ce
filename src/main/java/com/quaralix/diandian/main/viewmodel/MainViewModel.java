/*
 * Sits between the main activity and MainModel. It holds the order being built (OrderParams), the
 * current step, the last fetched client and the created order id. Most methods pass their
 * arguments and the caller's ResultImpl straight to MainModel. A few add work first. calAmount
 * caps passengers at 4. calZXAmount and createOrder fill in the mandatory phone from client
 * preferences. createOrder also requires READ_PHONE_STATE and attaches device and network
 * identifiers. downloadAd compares the ad's update stamp with a stored one so that an unchanged ad
 * is not downloaded again.
 */
package com.quaralix.diandian.main.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.main.NewMainActivity;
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
import com.quaralix.diandian.main.bean.OrderInfoBean;
import com.quaralix.diandian.main.bean.OrderType;
import com.quaralix.diandian.main.bean.PayCallback;
import com.quaralix.diandian.main.bean.ResultImpl;
import com.quaralix.diandian.main.bean.TokenBean;
import com.quaralix.diandian.main.model.MainModel;
import com.quaralix.diandian.main.params.OrderParams;
import com.quaralix.diandian.main.utils.DownloadUtils;
import com.quaralix.diandian.main.view.MainView;
import com.quaralix.diandian.utils.NetworkUtils;
import com.quaralix.diandian.utils.DeviceUtils;
import com.google.common.primitives.Ints;
import com.huage.utils.preference.ClientPrefs;
import com.huage.utils.crypto.StringCrypto;
import com.huage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel implements MainViewModelImpl {

    /**
     * Used for the permission check, the switch to the UI thread and the "user" preferences.
     */
    private NewMainActivity mActivity;
    private MainModel mainModel;
    /**
     * Only stored and returned; nothing in this class acts on the step.
     */
    private int mOrderStep;
    /**
     * Created on first use by getmOrderInfo; createOrder writes the new order id into it.
     */
    private OrderInfoBean mOrderInfoBean;
    private OrderParams mOrderParams;
    /**
     * Null until getClientBean gets a result. While it is null, updateAdCode does nothing.
     */
    private ClientBean mClientBean;

    /**
     * The model gets the same activity and view, and the order starts from empty parameters.
     */
    public MainViewModel(NewMainActivity activity, MainView mainView) {
        this.mActivity = activity;
        this.mainModel = new MainModel(activity, mainView);
        this.mOrderParams = new OrderParams();
    }

    @Override
    public void setStep(int step) {
        mOrderStep = step;
    }

    @Override
    public int getStep() {
        return mOrderStep;
    }

    private OrderInfoBean getmOrderInfo() {
        if (mOrderInfoBean == null) {
            mOrderInfoBean = new OrderInfoBean();
        }
        return mOrderInfoBean;
    }

    @Override
    public OrderParams getOrderParams() {
        // The constructor sets mOrderParams and nothing here sets it to null. So callers always
        // get the same instance, and edits made through it persist between calls.
        if (mOrderParams == null) {
            mOrderParams = new OrderParams();
        }
        return mOrderParams;
    }

    @Override
    public void getClientBean(final ResultImpl<ClientBean> result) {
        mainModel.getClientBean(new ResultImpl<RetrofitResult<ClientBean>>() {
            @Override
            public void onResult(RetrofitResult<ClientBean> clientBeanResult) {
                // Stored before the result is handed on, so that updateAdCode can check the
                // company afterwards.
                mClientBean = clientBeanResult.getData();
                result.onResult(clientBeanResult.getData());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void updateAdCode(String adCode) {
        // The area code is sent only when the client is known and has no company. Both a null
        // company and the text "null" in any case count as none.
        if (mClientBean != null && adCode != null) {
            if (mClientBean.getCompany() == null||mClientBean.getCompany().equalsIgnoreCase("null")) {
                mainModel.updateAdCode(adCode);
            }
        }
    }

    @Override
    public void calAmount() {
        // The cap stays in OrderParams, so 6 people become 4 here and also for a later
        // createOrder.
        if (getOrderParams().getPeople() > 4) {
            getOrderParams().setPeople(4);
        }
        mainModel.getAmount(getOrderParams());
    }

    @Override
    public void calZXAmount() {
        // Fills the phone only when it is empty. The stored client phone is decrypted and then
        // re-encrypted with encryptHttp. If no phone is stored, the empty string is encrypted
        // instead.
        if (TextUtils.isEmpty(getOrderParams().getMandatoryPhone())) {
            String phone = StringCrypto.decrypt(ClientPrefs.getClientPreference().getString("phone"));
            getOrderParams().setMandatoryPhone(StringCrypto.encryptHttp(TextUtils.isEmpty(phone)?"":phone));
        }
        mainModel.calZXAmount(getOrderParams());
    }

    @Override
    public void createOrder(final ResultImpl<Integer> result) {
        // Without READ_PHONE_STATE it requests the permission and returns. No order is made and
        // result gets no callback, and nothing here retries after the grant.
        if (mActivity != null && ActivityCompat.checkSelfPermission(mActivity, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, 102);
            return;
        }
        NetworkUtils.getOuterIpAddress(new NetworkUtils.IpAddrCallback() {
            @Override
            public void ipAddr(final String outerIp) {
                // An empty outer address falls back to the device's local IP.
                final String ip = TextUtils.isEmpty(outerIp) ? NetworkUtils.getIpAddress(mActivity) : outerIp;
                // Switches to the UI thread before the order parameters are changed and the model
                // is called, whichever thread delivered the IP.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(getOrderParams().toString());
                        // IMSI and IMEI are read here, which is why the permission check above has
                        // to pass first.
                        getOrderParams().setOrderIMSI(DeviceUtils.getIMSI(mActivity));
                        getOrderParams().setOrderIMEI(DeviceUtils.getIMEI(mActivity));
                        getOrderParams().setOrderIp(ip);
                        getOrderParams().setMacAddress(NetworkUtils.getMacAddress());
                        getOrderParams().setPort(NetworkUtils.getIpPort());
                        if (TextUtils.isEmpty(getOrderParams().getMandatoryPhone())) {
                            String phone = StringCrypto.decrypt(ClientPrefs.getClientPreference().getString("phone"));
                            getOrderParams().setMandatoryPhone(StringCrypto.encryptHttp(TextUtils.isEmpty(phone)?"":phone));
                        }
                        mainModel.createOrder(getOrderParams(), new ResultImpl<RetrofitResult>() {
                            @Override
                            public void onResult(RetrofitResult ret) {
                                try {
                                    // The response message is read as the new order id. For
                                    // non-numeric text tryParse returns null and unboxing it
                                    // throws. The catch only logs that, so result gets neither
                                    // onResult nor onError.
                                    int orderId = Ints.tryParse(ret.getMsg());
                                    getmOrderInfo().setOrderId(orderId);
                                    result.onResult(orderId);
                                } catch (Exception e) {
                                    LogUtils.i(e.toString());
                                }
                            }

                            @Override
                            public void onError() {
                                result.onError();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void upDateLocation(AMapLocation aMapLocation, float latLngBearing) {
        mainModel.upDateLocation(aMapLocation, latLngBearing);

    }

    @Override
    public void showAd(String adCode, ResultImpl<List<AdBean>> result) {
        // A null adCode makes no request, and result is never called.
        if(adCode!=null){
            mainModel.showAd(adCode, 2, result);
        }
    }

    @Override
    public void getCars(double lat, double lon, ResultImpl<List<CarBean>> result) {
        // getOrderParams never returns null, so this check always passes. The current type and
        // sub-type go along with the coordinates.
        if (getOrderParams() != null) {
            mainModel.getCars(lat, lon, getOrderParams().getType(), getOrderParams().getSmallType(), result);
        }
    }

    @Override
    public void getCarsV2(double lat, double lon, ResultImpl<List<CarV2Bean>> result) {
        if (getOrderParams() != null) {
            mainModel.getCarsV2(lat, lon, getOrderParams().getType(), getOrderParams().getSmallType(), result);
        }

    }

    @Override
    public void cancelOrder(int orderId, final ResultImpl<RetrofitResult<CancelOrderBean>> result) {
        mainModel.cancelOrder(orderId, new ResultImpl<RetrofitResult<CancelOrderBean>>() {
            @Override
            public void onResult(RetrofitResult<CancelOrderBean> cancelOrderBeanRetrofitResult) {
                // Passes the server response on unchanged.
                result.onResult(cancelOrderBeanRetrofitResult);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void getConpous(ResultImpl<List<ConpousBean>> result) {
        // This and the methods below, except downloadAd, hand their arguments and result straight
        // to MainModel. This one calls getCoupous.
        mainModel.getCoupous(result);
    }

    @Override
    public void getCouponForPay(int orderId, ResultImpl<ArrayList<CouponBean>> result) {
        mainModel.getCouponForPay(orderId, result);
    }

    @Override
    public void payOrder(int orderId, int couponId, int payType, ResultImpl<PayCallback> result) {
        mainModel.payOrder(orderId, couponId, payType, result);
    }

    @Override
    public void modifyOrderStatus(int orderId, ResultImpl<PayCallback> result) {
        mainModel.modifyOrderStatus(orderId, result);
    }

    @Override
    public void checkInOrder(ResultImpl<OrderDriver> result) {
        mainModel.checkInOrder(result);
    }

    @Override
    public void showDriver(int orderId, ResultImpl<DriverLoc> result) {
        mainModel.showDriver(orderId, result);
    }

    @Override
    public void checkJoinActivity(ResultImpl<List<JoinActivityBean>> result) {
        mainModel.checkJoinActivity(result);
    }

    @Override
    public void joinActivityAward(String activityId) {
        mainModel.joinActivityAward(activityId);
    }

    @Override
    public void login(String phone, String pwd, String pwdEdt, ResultImpl<RetrofitResult<TokenBean>> result) {
        mainModel.login(phone, pwd, pwdEdt, result);
    }

    @Override
    public void loginOut(ResultImpl<RetrofitResult> result) {
        mainModel.loginOut(result);
    }

    @Override
    public void checkNotice(int place, ResultImpl<List<NoticeBean>> result) {
        mainModel.checkNotice(place, result);
    }

    @Override
    public void checkMessage(ResultImpl<List<NoticeBean>> result) {
        mainModel.checkMessage(result);
    }

    @Override
    public void alarm(String content, final ResultImpl<RetrofitResult> result) {
        mainModel.alarm(content, result);
    }

    @Override
    public void downloadAd(String adCode) {
        // Does nothing for a null adCode or an empty list. Otherwise it compares the first ad's
        // last_update, ignoring case, with "last_update_main" in the "user" preferences, which
        // defaults to the text "null". If they match, it only logs. If they differ, it stores the
        // new stamp and URL, then downloads. Example: stored "A" and received "B" saves "B" and
        // starts the download; a second call with "B" skips it.
        if(adCode!=null){
            mainModel.downloadAd(adCode, 1, new ResultImpl<List<AdBean>>() {
                @Override
                public void onResult(List<AdBean> result) {
                    if (result.size() > 0) {
                        SharedPreferences preferences = mActivity.getSharedPreferences("user",
                                Context.MODE_PRIVATE);
                        String last_update = preferences.getString("last_update_main", "null");
                        if (last_update.equalsIgnoreCase(result.get(0).getLast_update())) {
                            LogUtils.i("last_update_main.equals");
                        } else {
                            preferences.edit().putString("last_update_main",
                                    result.get(0).getLast_update())
                                    .putString("url_main", result.get(0).getUrl())
                                    .apply();
                            DownloadUtils.downloadStartAd(result);
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    @Override
    public void getServiceType(String cityCode, ResultImpl<List<OrderType>> result) {
        mainModel.getServiceType(cityCode, result);
    }
}
