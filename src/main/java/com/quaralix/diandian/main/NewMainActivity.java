/*
 * Hosts the app's main screen. It inflates the layout and builds a MainViewModel and a MainWidget,
 * then forwards lifecycle calls, activity results, drawer menu actions and back-key handling to
 * the widget. It implements MainView, so the view model can report missing login, network errors
 * and its Rx subscriptions back here. A broadcast receiver, registered in onActivityStart and
 * unregistered in onDestroy, turns order push messages and WeChat pay results into widget calls or
 * RxBus posts.
 */
package com.quaralix.diandian.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseNavActivity;
import com.quaralix.diandian.bean.SystemContact;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.dialog.PermissionRationaleDialog;
import com.quaralix.diandian.event.RxBus;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.login.LoginManager;
import com.quaralix.diandian.login.phone.LoginCallback;
import com.quaralix.diandian.main.bean.ConpousBean;
import com.quaralix.diandian.main.bean.CouponBean;
import com.quaralix.diandian.main.bean.ErrorBean;
import com.quaralix.diandian.main.bean.FailureBean;
import com.quaralix.diandian.main.bean.OrderDriver;
import com.quaralix.diandian.main.bean.PayInfoBean;
import com.quaralix.diandian.main.bean.ResultImpl;
import com.quaralix.diandian.main.utils.MainHelper;
import com.quaralix.diandian.main.view.MainView;
import com.quaralix.diandian.main.viewmodel.MainViewModel;
import com.quaralix.diandian.main.widget.MainWidget;
import com.quaralix.diandian.menuActivity.coupon.choosecoupon.NewChooseCouponActivity;
import com.quaralix.diandian.thirdparty.tts.TtsController;
import com.quaralix.diandian.utils.DeviceUtils;
import com.quaralix.diandian.utils.PermissionUtils;
import com.huage.utils.LogUtils;

import de.greenrobot.event.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

public class NewMainActivity extends MBaseNavActivity implements MainView{
    /**
     * Holds the screen's UI and order state, and most calls here delegate to it. It is null if
     * construction in addCreateView failed and after onDestroy, so most callers check it first.
     */
    MainWidget mainWidget;
    LinearLayout ly_root_header;
    MainViewModel viewModel;
    /**
     * Created lazily by addSubscription and cancelled once in onDestroy through
     * removeSubscription.
     */
    CompositeSubscription mCompositeSubscription;

    //广播接受者
    private BroadcastReceiver orderMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mcontext, Intent mintent) {
            LogUtils.i("orderMessageReceiver:" + mintent.getAction());
            // The filter only admits these two actions, so the receiver branches on them. The
            // order action carries a numeric code in "order_title" and an optional payload in
            // "order_message".
            if ("com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION".equals(mintent.getAction())) {

                // A missing extra defaults to 0, which matches no case, so such a broadcast is
                // ignored.
                int order_title = mintent.getIntExtra("order_title", 0);
                String order_message = mintent.getStringExtra("order_message");

                switch (order_title) {
                    case 2://接单
                        if (order_message != null) {

                            // The payload is JSON parsed with fastjson. A null result skips both
                            // the spoken notice and the UI update.
                            OrderDriver orderDriver = JSON.parseObject(order_message, OrderDriver.class);
                            if (orderDriver != null) {
                                TtsController.getInstance().startSpeaking("司机已接单");
                                //显示司机接单画面【司机姓名等信息】
                                if (orderDriver.getOrderType() == 1
                                        || orderDriver.getOrderType() == 3) {//普通订单
                                    // Order types 1 and 3 show the driver details in the widget.
                                    // Any other type only shows a generic "order received" notice
                                    // through MainHelper.
                                    mainWidget.onOrderReceived(orderDriver);
                                } else {
                                    //显示司机已接单
                                    MainHelper.showShunFengOrderReceived(mActivity);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (order_message != null) {
                            // Code 3 carries payment info as JSON, which is handed to the widget's
                            // arrival handling.
                            PayInfoBean payInfo = JSON.parseObject(order_message, PayInfoBean.class);
                            if (payInfo != null) {
                                mainWidget.onOrderArrived(payInfo);
                            }
                        }
                        break;
                    // Cancellation needs no payload, so order_message is not read here.
                    case 4:
                        //订单取消
                        mainWidget.onOrderCanceled();
                        break;
                    case 5:
                        if (order_message != null) {
                            // The raw string goes to the widget unparsed.
                            mainWidget.showBroadcastActivities(order_message);
                        }
                        break;
                    // Codes 22, 23 and 24 leave the widget alone. They post 5 together with 3, 7
                    // or 20 on RxBus, so subscribers outside this activity receive the update.
                    case 22:
                        RxBus.getDefault().post(5, 3);
                        break;
                    case 23:
                        RxBus.getDefault().post(5, 7);
                        break;
                    case 24://开始行程
                        RxBus.getDefault().post(5, 20);
                        break;
                }
            } else if ("com.quaralix.diandian.WXPAY_RESULT_ACTION"
                    .equals(mintent.getAction())) {
                // The pay result reuses the "order_title" extra as its error code and defaults to
                // 2 when the extra is absent.
                int errorCode = mintent.getIntExtra("order_title", 2);
                if (mainWidget != null) {
                    mainWidget.payRusultByWX(errorCode);
                }
            }
        }

    };

    @Override
    public View addTitleView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // No separate title view is supplied. The title text is set with setTitle in
        // onActivityStart.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflate.inflate(R.layout.activity_main_new, null);
            ly_root_header = (LinearLayout) view.findViewById(R.id.ly_root_header);
            // The view model must exist before the widget, because the widget receives it in its
            // constructor.
            viewModel = new MainViewModel(this, this);
            mainWidget = new MainWidget(this, view, savedInstanceState, viewModel);
        } catch (Exception e) {
            LogUtils.i(e.getMessage());
            e.printStackTrace();
            // If inflation or widget construction throws, null is returned and mainWidget may stay
            // unset.
            view = null;
        }
        return view;
    }

    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, NewMainActivity.class));
    }

    /*****************************************************************************/
    //添加订阅
    @Override
    public void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            // After unsubscribe() a CompositeSubscription in RxJava 1 immediately unsubscribes
            // anything added later, so subscriptions added after onDestroy never run.
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    //取消订阅
    @Override
    public void removeSubscription() {
        if (null != mCompositeSubscription) {
            if (mCompositeSubscription.hasSubscriptions()) {
                mCompositeSubscription.unsubscribe();
            }
        }
    }

    @Override
    public OrderDriver getOrderDriver() {
        // These getters have no null guard and assume addCreateView succeeded.
        return mainWidget.getOrderDriver();
    }

    @Override
    public AMapLocation getAMapLocation() {
        return mainWidget.getAMapLocation();
    }

    @Override
    public void onActivityStart() {
        setTitle("司机点点");//修改名称
        if (mainWidget != null) {
            mainWidget.onActivityStart();
        }
        // The receiver registered here is only unregistered in onDestroy.
        registerMessageReceiver();//动态注册广播
        PermissionUtils.checkLocationPermission(mActivity);
        PermissionUtils.checkStoragePermission(mActivity);
    }

    //注册广播接受者
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts; this receiver does not abort them.
        filter.setPriority(1000);
        filter.addAction("com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION");
        filter.addAction("com.quaralix.diandian.WXPAY_RESULT_ACTION");
        // The broadcast permission means only senders holding
        // "com.quaralix.diandian.permission.MESSAGE" reach this receiver.
        registerReceiver(orderMessageReceiver, filter, "com.quaralix.diandian.permission.MESSAGE", null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 100 is handled as the location request and 101 as the storage request.
            // Other codes fall through to the superclass.
            case 100://定位权限
                //如果通过权限通过 grantResults 则为PckageManager.PERMISSION_GRANTED
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showSnackbar("定位权限已获取");
                    LogUtils.i("定位权限已获取");
                } else {//权限被拒绝
                    showSnackbar("定位权限被拒绝");
                    LogUtils.i("定位权限被拒绝");
                    //解释原因
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        PermissionRationaleDialog.newInstance(R.string.location_description_title,
                                R.string.location_description_why_we_need_the_permission,
                                requestCode).show(getFragmentManager(), PermissionRationaleDialog.class.getSimpleName());
                        LogUtils.i("LOCATION_PERMISSION_CODE false "
                                + "勾选了不再询问，并引导用户去设置中手动设置");
                    }
                }
                // Returning skips the superclass call for a handled location result.
                return;

            case 101://存储权限
                //如果通过权限通过 grantResults 则为PckageManager.PERMISSION_GRANTED
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showSnackbar("存储权限已获取");
                    // A granted storage result breaks out to the superclass call, whereas a denied
                    // one returns without it.
                    break;
                } else {//权限被拒绝
                    showSnackbar("存储权限被拒绝");
                    LogUtils.i("定位权限被拒绝");
                    //解释原因
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionRationaleDialog.newInstance(R.string.storage_description_title,
                                R.string.storage_description_why_we_need_the_permission,
                                requestCode).show(getFragmentManager(), PermissionRationaleDialog.class.getSimpleName());
                        LogUtils.i("STORAGE_PERMISSION_CODE false "
                                + "勾选了不再询问，并引导用户去设置中手动设置");
                    }
                }
                return;
            default:
                break;
        }
        // Reached by unhandled request codes and by a granted storage request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored entirely, including the coupon-clearing branch below.
        if (data != null) {
            if (resultCode == AppCompatActivity.RESULT_OK) {

                // Codes 1114 and 1115 return a PoiItem keyed by its class name and set the start
                // or end point.
                if (requestCode == 1114) {//选择起点
                    PoiItem poiItem = data.getParcelableExtra(PoiItem.class.getName());
                    if (poiItem != null) {
                        if (mainWidget != null) {
                            mainWidget.setStartPoiItem(poiItem);
                        }
                    }
                } else if (requestCode == 1115) {//选择终点
                    PoiItem poiItem = data.getParcelableExtra(PoiItem.class.getName());
                    if (poiItem != null) {
                        if (mainWidget != null) {
                            mainWidget.setEndPoiItem(poiItem);
                        }
                    }
                } else if (requestCode == 1125) {//选择专线终点及城市
                    PoiItem poiItem = data.getParcelableExtra(PoiItem.class.getName());
                    ZhuanXianCityBean zhuanXianCityBean = (ZhuanXianCityBean) data.getSerializableExtra(ZhuanXianCityBean.class.getName());
                    // Code 1125 needs both the POI and the city bean; if either is missing,
                    // nothing changes.
                    if (poiItem != null && zhuanXianCityBean != null) {
                        if (mainWidget != null) {
                            mainWidget.setZXEndPoiItem(poiItem, zhuanXianCityBean);
                        }
                    }
                } else if (requestCode == 1127) {//选择联系人
                    // The contact is read from the returned intent. It is accepted only with a
                    // non-empty name and phone list; otherwise the user is asked to enter it by
                    // hand.
                    SystemContact contact = DeviceUtils.getContact(mContext, data);
                    if (EmptyUtils.isNotEmpty(contact) && EmptyUtils.isNotEmpty(contact.getName()) &&
                            EmptyUtils.isNotEmpty(contact.getPhones())) {
                        if (mainWidget != null) {
                            mainWidget.setContact(contact);
                        }
                    } else {
                        showSnackbar("未获取到联系人信息，请手动添加");
                    }
                } else if (requestCode == 1128) {//选择优惠券
                    CouponBean mcouponBean = data.getParcelableExtra(CouponBean.class.getName());
                    if (mcouponBean != null) {
                        if (mainWidget != null) {
                            mainWidget.setCouponBean(mcouponBean);
                        }
                    }
                }
            } else if (requestCode == 1128) {
                if (mainWidget != null) {
                    mainWidget.setCouponBean(null);
                }
            }
        }
    }

    /*****************************************************************************/
    @Override
    protected int getStep() {
        // With no widget, the step reads as 0, so the back key never takes the step-2 branch.
        return mainWidget != null ? mainWidget.getStep() : 0;
    }

    @Override
    protected void setStep(int step) {
        if (mainWidget != null) {
            mainWidget.setStep(step);
        }
    }

    @Override
    protected void loginOut() {
        // The negative button has a null listener, so it just dismisses the dialog. Only the
        // positive button logs out.
        new AlertDialog.Builder(mActivity)
                .setTitle("注销登陆")
                .setMessage("是否确定注销登陆?")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmLoginOut();
                    }
                })
                .create().show();
    }

    public void confirmLoginOut() {
        // The request runs through the view model. A status of "OK" (case-insensitive) marks the
        // widget logged out; any other status shows the server message. onError does nothing, so
        // the login state is left as it was.
        viewModel.loginOut(new ResultImpl<RetrofitResult>() {
            @Override
            public void onResult(RetrofitResult result) {
                if (result.getStatus().equalsIgnoreCase("OK")) {//退出登陆成功，更改登陆状态
                    mainWidget.setIsLogin(false);//重置登陆状态
                } else {
                    showHttpSnack(result.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    //开始个人中心
    @Override
    protected void startMenuInfoActivity() {
        // Drawer menu actions are forwarded to the widget without a null guard.
        mainWidget.startMenuInfoActivity();
    }

    //开始钱包
    @Override
    protected void startQianBaoActivity() {
        mainWidget.startQianBaoActivity();
    }

    //开始系统设置
    @Override
    protected void startSettingActivity() {
        mainWidget.startSettingActivity();
    }

    //开启优惠券选择页面
    public void startChooseCouponActivity(List<ConpousBean> beans) {
        Intent intent = new Intent(mActivity, NewChooseCouponActivity.class);
        // The coupon list travels as a sticky EventBus event posted before the activity starts, so
        // the coupon screen can pick it up when it is created. The activity is started with
        // request code 8.
        EventBus.getDefault().postSticky(beans);
        mActivity.startActivityForResult(intent, 8);
    }

    /*****************************************************************************/
    //返回用户未登陆
    @Override
    public void noAuth() {
        // When the server reports no login, the login flow runs. Once it calls back, the widget
        // refreshes via onLogin.
        LoginManager.getInstance().login(new LoginCallback() {
            @Override
            public void callback() {
                if (mainWidget != null) {
                    mainWidget.onLogin();
                }
            }
        });
    }

    //网络请求错误,显示错误信息
    @Override
    public void onError(ErrorBean errorBean) {
        if (errorBean != null) {
            // Shows status, message and API joined by "//". For example, status 500, message "err"
            // and api "order" display as "500//err//order".
            showSnackbar(errorBean.getHttpStatus() + "//" + errorBean.getHttpMsg() + "//"
                    + errorBean.getApi());
        }
    }

    //网络失败错误,显示错误信息
    @Override
    public void onFailure(FailureBean failureBean) {
        if (failureBean != null) {
            showSnackbar(failureBean.getMsg());
        }
    }

    @Override
    public void showHttpSnack(String message) {
        // Null messages are dropped silently.
        if (message != null) {
            showSnackbar(message);
        }
    }

    /*****************************************************************************/
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first. Otherwise a press within 3000 ms of the last hint
        // finishes the activity. Next, step 2 resets to step 0. Any other press shows the hint and
        // stamps exitTime. Example: a hint at t=10000 and a press at 11500 give 1500 < 3000, so
        // the activity finishes; a press at 14000 gives 4000 and shows the hint again. Because the
        // timing test comes before the step test, a press within 3 s of a hint finishes even at
        // step 2. The initial exitTime of 0 makes the first test fail.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getmDrawerLayout().isDrawerOpen(Gravity.LEFT)) {//拖拽菜单栏
                    getmDrawerLayout().closeDrawers();
                    // 如果两次按键时间间隔不小于3000毫秒，则不退出
                } else if ((System.currentTimeMillis() - exitTime) < 3000) {
                    finish();
                    break;
                } else if (getStep() == 2) {
                    setStep(0);
                } else {
                    showSnackbar("再按一次退出");
                    exitTime = System.currentTimeMillis();// 更新exitTime
                }
                // Returning false without calling super stops the default back handling from
                // finishing the activity. Only the finish path breaks through to super.onKeyDown.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*****************************************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        if (mainWidget != null) {
            // Lifecycle callbacks are passed on to the widget after the superclass has run.
            mainWidget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mainWidget != null) {
            mainWidget.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mainWidget != null) {
            // The widget adds its own state to the same bundle. That bundle is later given to its
            // constructor as savedInstanceState.
            mainWidget.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending subscriptions are cancelled first. The widget is then destroyed and both
        // references cleared.
        removeSubscription();
        if (mainWidget != null) {
            mainWidget.onDestroy();
        }
        mainWidget = null;
        viewModel = null;
        if (orderMessageReceiver != null) {
            unregisterReceiver(orderMessageReceiver);
            // Nulling the receiver after unregistering keeps a repeated onDestroy from
            // unregistering it twice.
            orderMessageReceiver = null;
        }
    }

}
