/*
 * Wraps the main screen's server calls. Each public method builds a request through
 * ServiceFactory.INSTANCE.getDianDianServer(), runs it on the RxJava io scheduler, delivers the
 * reply on the Android main thread and hands the Subscription to the view through addSubscription.
 * Replies are sorted by their status string, compared ignoring case: "OK" feeds the caller's
 * ResultImpl, "NOAUTH" usually goes to mainView.noAuth(), and most other statuses become a snack
 * built from getMsg(). Transport errors are logged and reported as mainView.onFailure(null). The
 * two fare queries publish on RxBus instead of calling back, and login resolves an IP address
 * before it builds its request on the UI thread.
 */
package com.quaralix.diandian.main.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.event.RxBus;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.http.retrofit.ServiceFactory;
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
import com.quaralix.diandian.main.bean.OrderAmountBean;
import com.quaralix.diandian.main.bean.OrderDriver;
import com.quaralix.diandian.main.bean.OrderType;
import com.quaralix.diandian.main.bean.PayCallback;
import com.quaralix.diandian.main.bean.ResultImpl;
import com.quaralix.diandian.main.bean.TokenBean;
import com.quaralix.diandian.main.params.OrderAmountParams;
import com.quaralix.diandian.main.params.OrderParams;
import com.quaralix.diandian.main.params.UpdateLocationParams;
import com.quaralix.diandian.main.params.ZXOrderAmountParams;
import com.quaralix.diandian.main.view.MainView;
import com.quaralix.diandian.utils.DeviceUtils;
import com.quaralix.diandian.utils.MyApp;
import com.quaralix.diandian.utils.NetworkUtils;
import com.quaralix.diandian.utils.crypto.CipherHelper;
import com.huage.utils.LogUtils;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the activity, the view and one shared Subscription field. No method caches server
 * data, so every call issues a fresh request and reports through the view, the caller's ResultImpl
 * or RxBus.
 */
public class MainModel {
    /**
     * Used only by login, both as the Context for the local IP fallback and to move request
     * building onto the UI thread.
     */
    private NewMainActivity mActivity;
    /**
     * Receives every side effect that is not a caller callback: failures, NOAUTH handling, snack
     * messages and each request's Subscription, which lets the view unsubscribe them later.
     */
    private MainView mainView;
    /**
     * Written only by login, whose request is built inside nested anonymous classes. Every other
     * method keeps its Subscription in a local variable that shadows this field, so two login
     * calls in flight write to the same field.
     */
    Subscription subscription = null;

    public MainModel(NewMainActivity mActivity, MainView mainView) {
        this.mActivity = mActivity;
        this.mainView = mainView;
    }

    /**
     * Fetches the client profile. On OK with data it decrypts four fields in place and passes the
     * same RetrofitResult on. OK with null data, and any status other than OK or NOAUTH, end with
     * no callback and no snack, so the caller may never hear back.
     */
    public void getClientBean(final ResultImpl<RetrofitResult<ClientBean>> result) {
        // subscribeOn picks the thread the request runs on wherever it sits in the chain, so
        // listing observeOn first still gives io execution with main-thread delivery. The same
        // holds for every method below.
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getClientBean()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<ClientBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError: " + e);
                        // A transport or parsing error reaches only the view. The result callback
                        // is not called, so a caller waiting on it gets nothing in this case.
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<ClientBean> clientResult) {
                        LogUtils.i("getClientBean onNext: " + clientResult);
                        if (clientResult != null) {
                            if (clientResult.getStatus().equalsIgnoreCase("OK")) {
                                if (clientResult.getData() != null) {
                                    ClientBean bean = clientResult.getData();
                                    // Phone, real name, email and certificate number are replaced
                                    // on the bean itself, so the object the caller receives no
                                    // longer holds the encrypted values.
                                    bean.setPhone(CipherHelper.getInstance().decrypt(bean.getPhone()));
                                    bean.setReal_name(CipherHelper.getInstance().decrypt(bean.getReal_name()));
                                    bean.setEmail(CipherHelper.getInstance().decrypt(bean.getEmail()));
                                    bean.setCertificate_no(CipherHelper.getInstance().decrypt(bean.getCertificate_no()));
                                    // Stores the same bean reference back, so the result is
                                    // unchanged apart from the fields decrypted above.
                                    clientResult.setData(bean);
                                    result.onResult(clientResult);
                                }
                            } else if (clientResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            }
                        }
                    }
                });
        // Registering the Subscription lets the view unsubscribe it later. Every method here ends
        // with this step.
        mainView.addSubscription(subscription);
    }

    /**
     * Reports the given region code to the server without a caller callback. OK does nothing,
     * NOAUTH calls noAuth, and any other status shows its message.
     */
    public void updateAdCode(String rcId) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().updateAdCode(rcId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError: " + e);
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult retrofitResult) {
                        LogUtils.i("updateAdCode onNext: " + retrofitResult);
                        if (retrofitResult != null) {
                            // OK needs no further action, so this branch is empty. Its only job is
                            // to keep OK out of the snack branch below.
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {

                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(retrofitResult.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Sends one position sample built from the location fix, the separately supplied bearing and
     * the current time in milliseconds. Unlike the other calls, NOAUTH is ignored here rather than
     * sent to noAuth; other non-OK statuses still show a snack.
     */
    public void upDateLocation(AMapLocation location, float bearing) {
        // The location is read at once, so it must be non-null. Speed, type and accuracy come from
        // the fix, while bearing comes from the caller, so the value sent can differ from the
        // fix's own bearing.
        UpdateLocationParams params = new UpdateLocationParams(location.getLongitude(), location.getLatitude(),
                location.getSpeed(), bearing, System.currentTimeMillis(), location.getLocationType(), location.getAccuracy());
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().upDateLocation(params.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError: " + e);
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult result) {
                        if (result != null) {
                            if (result.getStatus().equalsIgnoreCase("OK")) {

                            } else if (result.getStatus().equalsIgnoreCase("NOAUTH")) {

                            } else {
                                mainView.showHttpSnack(result.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Requests ads for a region code and type and passes a non-null list to resultImpl. A null
     * resultImpl is accepted here, in which case the call still triggers its NOAUTH and snack side
     * effects.
     */
    public void showAd(String adCode, int type, final ResultImpl<List<AdBean>> resultImpl) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getAd(adCode, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<List<AdBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError: " + e);
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<AdBean>> result) {
                        LogUtils.i("showAd onNext: " + result);
                        if (result != null) {
                            if (result.getStatus().equalsIgnoreCase("OK")) {
                                // Both checks must pass before the callback runs: OK with null
                                // data, or a null resultImpl, ends silently.
                                if (result.getData() != null && resultImpl != null) {
                                    resultImpl.onResult(result.getData());
                                }
                            } else if (result.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(result.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Uses the same getAd endpoint and the same status handling as showAd. The difference is that
     * resultImpl is called without a null check, so it must be non-null whenever the server
     * returns OK with data.
     */
    public void downloadAd(String adCode, int type, final ResultImpl<List<AdBean>> resultImpl) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getAd(adCode, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<List<AdBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError: " + e);
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<AdBean>> result) {
                        LogUtils.i("downloadAd onNext: " + result);
                        if (result != null) {
                            if (result.getStatus().equalsIgnoreCase("OK")) {
                                if (result.getData() != null) {
                                    resultImpl.onResult(result.getData());
                                }
                            } else if (result.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(result.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Loads one page of nearby cars for the given coordinates, page number and page size. Each
     * reply that reaches onNext ends in exactly one resultImpl call: onResult on OK with data,
     * otherwise onError.
     */
    public void getCars(double lat, double lng, int page, int pageNum, final ResultImpl<List<CarBean>> resultImpl) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getCars(lat, lng, page, pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<List<CarBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("getCars：onError: " + e);
                        // A transport error calls only onFailure, so resultImpl gets neither
                        // onResult nor onError in this case.
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<CarBean>> result) {
                        LogUtils.i("getCars：onNext: " + result);
                        if (result != null) {
                            if (result.getStatus().equalsIgnoreCase("OK")) {
                                if (result.getData() != null) {
                                    resultImpl.onResult(result.getData());
                                    // This return is what stops the trailing onError from firing
                                    // after a success.
                                    return;
                                }
                            } else if (result.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(result.getMsg());
                            }
                        }
                        // Reached by every onNext path that did not return. Trace: status FAIL
                        // with message m shows m as a snack, then lands here. OK with null data
                        // skips both branches and lands here. A null reply also lands here, as
                        // does NOAUTH after noAuth.
                        resultImpl.onError();
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Same flow as getCars, against the V2 endpoint and returning CarV2Bean items. resultImpl is a
     * raw type, so the list is passed unchecked and the caller must treat it as List<CarV2Bean>.
     */
    public void getCarsV2(double lat, double lng, int page, int pageNum, final ResultImpl resultImpl) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getCarsV2(lat, lng, page, pageNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<List<CarV2Bean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("getCarsV2：onError: " + e);
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<CarV2Bean>> result) {
                        LogUtils.i("getCarsV2：onNext: " + result);
                        if (result != null) {
                            if (result.getStatus().equalsIgnoreCase("OK")) {
                                if (result.getData() != null) {
                                    // As in getCars, returning here is the only way to skip the
                                    // onError call that ends this method.
                                    resultImpl.onResult(result.getData());
                                    return;
                                }
                            } else if (result.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(result.getMsg());
                            }
                        }
                        resultImpl.onError();
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Builds fare-estimate parameters from the order and publishes the reply on RxBus with code 1
     * instead of calling back. The caller gets no direct result, so anything that needs the fare
     * must be subscribed to that RxBus code.
     */
    public void getAmount(OrderParams params) {
        // A blank departure time is replaced by the current millisecond count written as a decimal
        // string. Type and distance are turned into strings by concatenating with "". Unlike
        // createOrder, params itself is not changed.
        OrderAmountParams orderAmountParams = new OrderAmountParams(
                EmptyUtils.isEmpty(params.getSetOutTime()) ? System.currentTimeMillis() + "" : params.getSetOutTime(),
                params.getType() + "",
                params.getCityCode(),
                params.getDistance() + "",
                params.getTime()
        );
        LogUtils.i("getAmount: " + params.toString());
        LogUtils.i("getAmount: " + orderAmountParams.toString());
        // Here subscribeOn comes before observeOn. The threading is the same as in the methods
        // that list them the other way round.
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getOrderAmount(orderAmountParams.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RetrofitResult<List<OrderAmountBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError:getAmount " + e);
                        // Transport errors post nothing on RxBus, so a listener on code 1 gets no
                        // event for this request.
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<OrderAmountBean>> result) {
                        LogUtils.i("onNext:getAmount " + result);
                        if (result != null) {
                            if (result.getStatus().equalsIgnoreCase("OK")) {
                                if (result.getData() != null) {
                                    // Code 1 is also used by calZXAmount, so anything subscribed
                                    // to that code receives both kinds of fare reply and cannot
                                    // tell them apart by code.
                                    RxBus.getDefault().post(1, result);
                                    return;
                                }
                            } else if (result.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(result.getMsg());
                            }
                            // Every onNext path posts exactly once. OK with data posts and
                            // returns. NOAUTH, other statuses and OK with null data all arrive
                            // here after their side effect, so listeners must check status and
                            // data themselves.
                            RxBus.getDefault().post(1, result);
                        } else {
                            // A null reply is still posted, so a subscriber on code 1 can receive
                            // null.
                            RxBus.getDefault().post(1, result);
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Estimates a fare for a line-based order from the order's zxLineId, pdFlag and people count,
     * using the same now-if-blank departure time as getAmount. The reply is published on RxBus
     * code 1 by the same rules as getAmount.
     */
    public void calZXAmount(OrderParams params) {
        ZXOrderAmountParams zxOrderAmountParams = new ZXOrderAmountParams(
                params.getZxLineId(),
                params.getPdFlag(),
                params.getPeople(),
                EmptyUtils.isEmpty(params.getSetOutTime()) ? System.currentTimeMillis() + "" : params.getSetOutTime(),
                params.getCityCode(),
                params.getDistance()
        );
        LogUtils.i("calZXAmount: " + params.toString());
        LogUtils.i("calZXAmount: " + zxOrderAmountParams.toString());
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().calZXAmount(zxOrderAmountParams.getMapParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RetrofitResult<List<OrderAmountBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError:calZXAmount " + e);
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<OrderAmountBean>> result) {
                        LogUtils.i("onNext:calZXAmount " + result);
                        if (result != null) {
                            if (result.getStatus().equalsIgnoreCase("OK")) {
                                if (result.getData() != null) {
                                    RxBus.getDefault().post(1, result);
                                    return;
                                }
                            } else if (result.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(result.getMsg());
                            }
                            // Same posting rule as getAmount: NOAUTH, non-OK statuses and OK with
                            // null data all post the reply after their side effect.
                            RxBus.getDefault().post(1, result);
                        } else {
                            RxBus.getDefault().post(1, result);
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Submits a new order. An empty params returns at once with no callback. Otherwise a missing
     * departure time is filled in on the caller's object before the request is sent.
     */
    public void createOrder(OrderParams params, final ResultImpl<RetrofitResult> result) {
        if (EmptyUtils.isEmpty(params))
            return;
        if (EmptyUtils.isEmpty(params.getSetOutTime())) {
            // The default is written into params, not a copy. A later call with the same object
            // reuses this time instead of taking a fresh one.
            params.setSetOutTime(System.currentTimeMillis() + "");
        }
        // getMapParams is built once for the log and again for the request. Both reflect the
        // departure time set above.
        LogUtils.i(params.getMapParams().toString());
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().createOrder(params.getMapParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult retrofitResult) {
                        LogUtils.i("onNext:createOrder " + retrofitResult);
                        if (retrofitResult != null) {
                            // Only OK reaches the callback. Any other status besides NOAUTH shows
                            // the server message and leaves the caller with neither a result nor
                            // an error.
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                result.onResult(retrofitResult);
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(retrofitResult.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Cancels the given order by id. Both OK and FAILURE go to the callback, so the caller must
     * read the status to know whether the cancel took effect. Only other statuses become a snack.
     */
    public void cancelOrder(int order_id, final ResultImpl<RetrofitResult<CancelOrderBean>> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().cancelOrder(order_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<CancelOrderBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<CancelOrderBean> retrofitResult) {
                        LogUtils.i("onNext:cancelOrder " + retrofitResult);
                        if (retrofitResult != null) {
                            // FAILURE is grouped with OK so the caller can show its own outcome
                            // for a rejected cancel instead of the generic snack.
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK") || retrofitResult.getStatus().equalsIgnoreCase("FAILURE")) {
                                result.onResult(retrofitResult);
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(retrofitResult.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Fetches the user's coupon list. OK with null data, like a null reply or a transport error,
     * ends with no callback.
     */
    public void getCoupous(final ResultImpl<List<ConpousBean>> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getConpous()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<List<ConpousBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<ConpousBean>> retrofitResult) {
                        LogUtils.i("onNext:getCoupous " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                if (retrofitResult.getData() != null) {
                                    result.onResult(retrofitResult.getData());
                                }
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(retrofitResult.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Fetches the coupons usable for paying one order, as an ArrayList. A non-null reply ends in
     * exactly one of onResult or onError. A null reply or a transport error gives neither.
     */
    public void getCouponForPay(int orderId, final ResultImpl<ArrayList<CouponBean>> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getCouponForPay(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<ArrayList<CouponBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<ArrayList<CouponBean>> retrofitResult) {
                        LogUtils.i("onNext:getCouponForPay " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                if (retrofitResult.getData() != null) {
                                    result.onResult(retrofitResult.getData());
                                    return;
                                }
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(retrofitResult.getMsg());
                            }
                            // Reached on NOAUTH, on any non-OK status after its snack, and on OK
                            // with null data.
                            result.onError();
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Requests payment for an order with the chosen pay type and coupon id. The endpoint returns
     * raw JSON text, which is parsed here with fastjson into PayCallback. Every parsed status
     * except NOAUTH, failures included, goes to onResult, so the caller must inspect it.
     */
    public void payOrder(int order_id, int pay_type, int coupon_id, final ResultImpl<PayCallback> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().payOrder(order_id, pay_type, coupon_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onNext:payOrder: " + e.toString());
                        mainView.onFailure(null);
                        // Unlike most methods here, a transport error also calls result.onError.
                        // The caller therefore always hears back from this request, except on
                        // NOAUTH.
                        result.onError();
                    }

                    @Override
                    public void onNext(String msg) {
                        // Parsing happens on the main thread, since onNext is delivered there. A
                        // null parse result leads to the onError branch below.
                        PayCallback payCallback = JSON.parseObject(msg, PayCallback.class);
                        LogUtils.i("onNext:payOrder: " + payCallback);
                        if (payCallback != null) {
                            if (payCallback.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else
                                result.onResult(payCallback);
                        } else {
                            result.onError();
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Asks the server to change the status of one order and parses the raw text reply into
     * PayCallback, as payOrder does. Unlike payOrder, a transport error reaches only the view and
     * result is not called.
     */
    public void modifyOrderStatus(int order_id, final ResultImpl<PayCallback> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().modifyOrderStatus(order_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(String msg) {
                        PayCallback callback = JSON.parseObject(msg, PayCallback.class);
                        // Logs the raw reply text, not the parsed object as payOrder does.
                        LogUtils.i("onNext:modifyOrderStatus: " + msg);
                        if (callback != null) {
                            if (callback.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else
                                result.onResult(callback);
                        } else {
                            result.onError();
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Checks for an order in progress and passes its OrderDriver data on OK. Other statuses are
     * dropped without a snack, so an empty or failed check gives the caller no signal.
     */
    public void checkInOrder(final ResultImpl<OrderDriver> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().checkInOrder()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<OrderDriver>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<OrderDriver> retrofitResult) {
                        LogUtils.i("onNext:checkInOrder " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                if (retrofitResult.getData() != null) {
                                    result.onResult(retrofitResult.getData());
                                }
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Fetches the driver position for one order. OK with data calls back, and other statuses
     * besides NOAUTH show a snack. OK with null data ends silently.
     */
    public void showDriver(int order_id, final ResultImpl<DriverLoc> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().showDriver(order_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<DriverLoc>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<DriverLoc> retrofitResult) {
                        LogUtils.i("onNext:showDriver " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                if (retrofitResult.getData() != null) {
                                    result.onResult(retrofitResult.getData());
                                }
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                mainView.showHttpSnack(retrofitResult.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Fetches the activities the user can join. As in checkInOrder, any status other than OK and
     * NOAUTH is dropped without a callback or snack.
     */
    public void checkJoinActivity(final ResultImpl<List<JoinActivityBean>> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().checkJoinActivity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<List<JoinActivityBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<JoinActivityBean>> retrofitResult) {
                        LogUtils.i("onNext:checkJoinActivity " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                if (retrofitResult.getData() != null) {
                                    result.onResult(retrofitResult.getData());
                                }
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Claims the award of one activity by id, with no caller callback. Every reply other than
     * NOAUTH, OK included, is shown as a snack with its message, so that message is the only
     * feedback.
     */
    public void joinActivityAward(String activityId) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().joinActivityAward(activityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult retrofitResult) {
                        LogUtils.i("onNext:joinActivityAward " + retrofitResult);
                        if (retrofitResult != null) {
                            // There is no OK branch here, so a success message from the server is
                            // displayed the same way as an error.
                            if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else
                                mainView.showHttpSnack(retrofitResult.getMsg());
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Logs in with the username encrypted by CipherHelper, passwordMd5 and registrationId as
     * given, and network and device identifiers. It first asks NetworkUtils for the outer IP
     * asynchronously, then builds the request inside that callback, so nothing is registered with
     * the view until the IP lookup answers.
     */
    public void login(final String username, final String passwordMd5, final String registrationId, final ResultImpl<RetrofitResult<TokenBean>> result) {
        NetworkUtils.getOuterIpAddress(new NetworkUtils.IpAddrCallback() {
            @Override
            public void ipAddr(String outerIp) {
                // TextUtils.isEmpty treats null and "" alike, so both fall back to the local
                // address read through the activity.
                final String ip = TextUtils.isEmpty(outerIp) ? NetworkUtils.getIpAddress(mActivity) : outerIp;//外网IP首选，其次内网IP
                // Request building and addSubscription run on the main thread, whatever thread
                // delivered the IP callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The result goes into the field rather than a local, so it can be
                            // read after the try block below.
                            subscription = ServiceFactory.INSTANCE.getDianDianServer()
                                    .login(CipherHelper.getInstance().encrypt(username), passwordMd5, registrationId, ip, NetworkUtils.getMacAddress(), NetworkUtils.getIpPort(),
                                            DeviceUtils.getIMEI(MyApp.getInstance()), DeviceUtils.getIMSI(MyApp.getInstance()))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<RetrofitResult<TokenBean>>() {
                                        // Set by onNext. It lets onCompleted detect a stream that
                                        // finished without any item, so the caller still gets
                                        // onError in that case.
                                        private boolean delivered;

                                        @Override
                                        public void onCompleted() {
                                            // When a reply was delivered, onCompleted does
                                            // nothing, because onNext has already made the
                                            // caller's one callback.
                                            if (!delivered) {
                                                result.onError();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            LogUtils.i(e.toString());
                                            mainView.onFailure(null);
                                            // A transport error calls both onFailure and
                                            // result.onError, so the caller is told even when no
                                            // reply arrives.
                                            result.onError();
                                        }

                                        @Override
                                        public void onNext(RetrofitResult<TokenBean> retrofitResult) {
                                            // Only the method name is logged here, not the reply,
                                            // unlike the other calls.
                                            LogUtils.i("onNext:login");
                                            delivered = true;
                                            if (retrofitResult != null) {
                                                // Every status other than NOAUTH, failed logins
                                                // included, goes to onResult, so the caller decides
                                                // from the status inside the RetrofitResult.
                                                if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                                    mainView.noAuth();
                                                } else {
                                                    result.onResult(retrofitResult);
                                                }
                                            } else {
                                                result.onError();
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            // If encryption or request building throws, the stack trace is printed
                            // and no callback is made for this login.
                            e.printStackTrace();
                        }
                        // Runs after the try block whether or not the subscription was created,
                        // passing the field's current value.
                        mainView.addSubscription(subscription);
                    }
                });
            }
        });
    }

    /**
     * Logs the user out. Any reply other than NOAUTH, failed or not, goes to the callback. A null
     * reply or a transport error does not.
     */
    public void loginOut(final ResultImpl<RetrofitResult> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().loginOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult retrofitResult) {
                        LogUtils.i("onNext:loginOut " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                result.onResult(retrofitResult);
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Fetches notices tied to one order id. OK with data calls back, and other statuses are
     * dropped without a snack.
     */
    public void checkNotice(int order_id, final ResultImpl<List<NoticeBean>> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().checkNotice(order_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<List<NoticeBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<NoticeBean>> retrofitResult) {
                        LogUtils.i("onNext:checkNotice " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                if (retrofitResult.getData() != null) {
                                    result.onResult(retrofitResult.getData());
                                }
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Same handling as checkNotice, without an order id, returning the same NoticeBean list type.
     */
    public void checkMessage(final ResultImpl<List<NoticeBean>> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().checkMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult<List<NoticeBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<NoticeBean>> retrofitResult) {
                        LogUtils.i("onNext:checkMessage " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                if (retrofitResult.getData() != null) {
                                    result.onResult(retrofitResult.getData());
                                }
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Raises an alarm for the given order number. result.onError is called on transport errors and
     * on any status other than OK and NOAUTH, so the caller gets one callback unless the reply is
     * null or NOAUTH.
     */
    public void alarm(String orderNo, final ResultImpl<RetrofitResult> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().alarm(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<RetrofitResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        mainView.onFailure(null);
                        result.onError();
                    }

                    @Override
                    public void onNext(RetrofitResult retrofitResult) {
                        LogUtils.i("onNext:alarm " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                result.onResult(retrofitResult);
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                // onError runs before the snack is requested, so the caller's
                                // handler executes first.
                                result.onError();
                                mainView.showHttpSnack(retrofitResult.getMsg());
                            }
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }

    /**
     * Loads the service types available for a region code. On OK, an empty list counts as an
     * error: EmptyUtils.isNotEmpty fails for null and for a list of size 0. For example, an OK
     * reply with [] calls onError instead of handing back zero types.
     */
    public void getServiceType(String adCode, final ResultImpl<List<OrderType>> result) {
        Subscription subscription = ServiceFactory.INSTANCE.getDianDianServer().getServiceType(adCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RetrofitResult<List<OrderType>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i(e.toString());
                        // Transport errors call only onFailure. Every onNext path except NOAUTH
                        // ends in exactly one result callback.
                        mainView.onFailure(null);
                    }

                    @Override
                    public void onNext(RetrofitResult<List<OrderType>> retrofitResult) {
                        LogUtils.i("onNext:getServiceType " + retrofitResult);
                        if (retrofitResult != null) {
                            if (retrofitResult.getStatus().equalsIgnoreCase("OK")) {
                                if (EmptyUtils.isNotEmpty(retrofitResult.getData())) {
                                    result.onResult(retrofitResult.getData());
                                } else {
                                    result.onError();
                                }
                            } else if (retrofitResult.getStatus().equalsIgnoreCase("NOAUTH")) {
                                mainView.noAuth();
                            } else {
                                // The snack is requested before onError, the reverse of the order
                                // used in alarm.
                                mainView.showHttpSnack(retrofitResult.getMsg());
                                result.onError();
                            }
                        } else {
                            // A null reply is treated like a failed one, so the caller is still
                            // told.
                            result.onError();
                        }
                    }
                });
        mainView.addSubscription(subscription);
    }


}
