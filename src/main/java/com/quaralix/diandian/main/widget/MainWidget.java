/*
 * Runs the main ride-ordering map screen for a NewMainActivity. It owns the AMap view, two
 * location clients and all markers, and moves an order through numbered steps kept in
 * MainViewModelImpl: 0 while entering the trip, 1 briefly after a start point is picked, 2 while a
 * route and price are shown, 3 while waiting for a driver, and 5 once a driver is assigned.
 * Clicks, location callbacks and view-model results call setStep or the OrderView callbacks, which
 * switch views and start or stop polling. Polling runs through a main-looper Handler whose
 * handlers re-post themselves, and onLogin schedules the one-off checks. The host must forward map
 * lifecycle calls and call onDestroy to release the map, clients, sensor and pending messages.
 */
package com.quaralix.diandian.main.widget;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.road.Crossroad;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.bean.BaseBean;
import com.quaralix.diandian.base.bean.BaseEvent;
import com.quaralix.diandian.bean.AMapCityBean;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.bean.SystemContact;
import com.quaralix.diandian.dialog.CreateOrderDialog;
import com.quaralix.diandian.dialog.JoinActivityPopup;
import com.quaralix.diandian.dialog.PayDialog;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;
import com.quaralix.diandian.cityaddress.choosezhuanxiancity.ChooseZhuanXianCityActivity;
import com.quaralix.diandian.listener.NoDoubleClickListener;
import com.quaralix.diandian.listener.TabSelectedListener;
import com.quaralix.diandian.event.RxBus;
import com.quaralix.diandian.geo.MyAMapLocation;
import com.quaralix.diandian.hangkong.HangKongActivity;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.location.LocationManager;
import com.quaralix.diandian.login.LoginManager;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.main.ad.AdHelper;
import com.quaralix.diandian.main.adapter.MainInfoWindowAdapter;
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
import com.quaralix.diandian.main.bean.PayInfoBean;
import com.quaralix.diandian.main.bean.ResultImpl;
import com.quaralix.diandian.main.params.OrderParams;
import com.quaralix.diandian.main.utils.AMapUtils;
import com.quaralix.diandian.main.utils.MainHelper;
import com.quaralix.diandian.main.utils.SensorEventHelper;
import com.quaralix.diandian.main.view.OrderView;
import com.quaralix.diandian.main.viewmodel.MainViewModelImpl;
import com.quaralix.diandian.menuActivity.MenuInfoActivity;
import com.quaralix.diandian.menuActivity.SettingActivity;
import com.quaralix.diandian.menuActivity.WalletActivity;
import com.quaralix.diandian.menuActivity.coupon.CouponActivity;
import com.quaralix.diandian.thirdparty.getui.PushIdReporter;
import com.quaralix.diandian.thirdparty.tts.TtsController;
import com.quaralix.diandian.thirdparty.pay.AlipayHelper;
import com.quaralix.diandian.thirdparty.pay.PayCallback2;
import com.quaralix.diandian.traver.activity.TraverActivity;
import com.quaralix.diandian.update.UpdateChecker;
import com.quaralix.diandian.utils.CityRepository;
import com.quaralix.diandian.utils.DatePickerUtils;
import com.quaralix.diandian.utils.DateTimeUtils;
import com.quaralix.diandian.utils.DistanceUtils;
import com.quaralix.diandian.utils.ImageLoader;
import com.quaralix.diandian.utils.MyApp;
import com.quaralix.diandian.utils.PermissionUtils;
import com.quaralix.diandian.wxapi.WxPayHelper;
import com.quaralix.diandian.view.WaveView;
import com.quaralix.diandian.view.textview.SuperTextLayout;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.huage.ui.listener.SafeClickListener;
import com.huage.utils.prefs.ClientPrefs;
import com.huage.utils.prefs.SharedPrefs;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rx.functions.Action1;

/**
 * Implements OrderView, so order-state changes arrive as onOrderInput, onOrderCreated,
 * onOrderReceived, onOrderArrived, onOrderPaid and onOrderCanceled. Each of these mostly ends by
 * calling setStep, which holds the per-step view switching.
 */
public class MainWidget extends BaseWidget implements OrderView{
    /**
     * Handler消息类型
     */
    private static final int CHECK_APP_UPDATE = 9;
    /**
     * Message codes for mHandler. UPDATE_LOCATION, SHOW_CAR, SHOW_DRIVER and CHECK_NOTICE re-post
     * themselves after running, which makes them loops. The other codes run once each time they
     * are sent. Removing a looping code with removeHandlerMsg is the only way to stop its loop
     * before onDestroy.
     */
    private static final int CHECK_IN_ORDER = 6;
    private static final int CHECK_JOIN_ACTIVITY = 8;
    private static final int CHECK_MESSAGE = 11;
    private static final int CHECK_NOTICE = 10;
    private static final int RESET_TABLAYOUT = 13;
    private static final int SET_PUSH_ID = 12;
    private static final int SHOW_CAR = 5;
    private static final int SHOW_DRIVER = 7;
    private static final int UPDATE_ADCODE = 2;
    private static final int UPDATE_LOCATION = 1;

    /**
     * The owning screen. It supplies snackbars, title, toolbar icon, header views and
     * startActivity, and it keeps the Rx subscription added in initRx.
     */
    private NewMainActivity mActivity;
    /**
     * Holds the shared state this widget reads and writes: the current step, the OrderParams being
     * built, and every server call.
     */
    private MainViewModelImpl mainViewModel;
    private View rootView;

    private MapView mMapView = null;
    private AMap aMap = null;
    private AMapLocationClient locationClientSingle = null;
    private AMapLocationClient locationClientContinue = null;

    private Marker locationMarker;      //当前位置
    private Marker locationInfoMarker;  //浮动地图marker
    private SmoothMoveMarker driverMarker;     //司机位置
    private Marker startMarker;   //起点
    private Marker endMarker; //终点
    private Marker destinationMarker;
    /**
     * Filled only by getCars. getCarsV2 keeps its list in mCarBeens. Both write into the same
     * carMarkers list, which addCarMarkers/addCarMarkersV2 may return as a new list, so it is
     * reassigned after each refresh.
     */
    private List<CarBean> carBeens = new ArrayList<>();
    private List<CarV2Bean> mCarBeens = new ArrayList<>();
    private List<SmoothMoveMarker> carMarkers = new ArrayList<>();

    /**
     * 控件声明
     */
    private AppBarLayout abl_tab;
    private TabLayout tab_layout;
    private LinearLayout ly_root_header;
    private LinearLayout ly_root_notice;
    private RelativeLayout rl_main_location;
    private ImageButton imgbtn_location;
    private CardView cv_time_location;
    private SuperTextLayout stv_time;
    private SuperTextLayout stv_start;
    private SuperTextLayout stv_end;
    private LinearLayout ly_orderAmount;
    private TextView tv_tip_amount;
    private Button btn_confirm;
    private Button btn_cancel_order;//打车页面取消订单

    private AppCompatRadioButton rb_now;
    private RadioGroup rg_time;

    private ImageView img_amount_loading;
    private AnimationDrawable amountAnimD;

    private WaveView waveView;//打车页面等待页面扩展

    /**
     * 状态声明
     */
    private boolean isShunFengTabSelected = false;
    /**
     * Lets the first step-0 camera settle pass without showing the car info window. Later settles
     * show it when hasGetCars is true.
     */
    private boolean isFirstCameraMove = true;
    private boolean mIsLogin;   //是否登录
    /**
     * Becomes true once any car query returns data, even an empty list. After that, camera moves
     * in step 0 refresh the info window from mCarBeens.
     */
    private boolean hasGetCars; //设置是否查询车辆
    private int chooseType; //打车类型
    /**
     * Counts retries of the first single location after failures. It is never reset, so at most
     * five retries happen, for counts 0 through 4.
     */
    private int retryTimesOnLocationFailure;    //返回失败重试次数
    /**
     * Latest successful fix. It comes from either location listener or is copied lazily from
     * LocationManager by setAMapLocation. Many methods do nothing while it is null.
     */
    private AMapLocation mAMapLocation;
    private SensorEventHelper mSensorHelper;
    /**
     * Order and driver data from checkInOrder or onOrderReceived. showDriver writes the polled
     * coordinates into it, and onOrderPaid hands it to the driver evaluation screen.
     */
    private OrderDriver mOrderDriver;
    /**
     * Payment being prepared. It is set by onOrderArrived and choosePayChannel, and setCouponBean
     * and onOrderPaid read it, so the coupon chosen in between applies to this object.
     */
    private PayInfoBean mPayInfo;

    private MainInfoWindowAdapter infoWindowAdapter;
    private OrderAmountWidget mOrderAmountWidget;
    private CreateOrderDialog createOrderDialog;
    private OrderReceivedWidget receivedWidget;
    private PayDialog dialogUtils;
    private NoticeWidget noticeWidget;
    private GeocodeSearch mGeocodeSearch;
    private RouteSearch mRouteSearch;
    /**
     * Notice category sent with checkNotice. The tab listener changes it per order type, and the
     * starting value 6 matches the one used for type 2.
     */
    private int NoticeTypeId = 6; //对应公告的tabid

    /**
     * Used only to post messages to mHandler from a background thread. The message is queued when
     * the pool task runs, not when the send method returns.
     */
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();
    /**
     * All handling runs on the main looper, so view and map calls in these cases are on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_LOCATION:
                    upDateLocation();
                    // Uploads the position, then schedules itself again 50 s later. The loop is
                    // started once, by the first successful single location.
                    sendEmptyMsgDelayToHandler(UPDATE_LOCATION, 50000);   //每50s上传一次定位
                    break;
                case UPDATE_ADCODE:
                    updateAdCode();
                    break;

                case SHOW_CAR:
                    getCarsV2();
                    // The next car refresh is scheduled only while still in step 0, so leaving
                    // step 0 ends the 20 s loop after the current query.
                    if (getStep() == 0) sendEmptyMsgDelayToHandler(SHOW_CAR, 20000);  //下单界面时,每20s查询一次车辆
                    break;

                case CHECK_IN_ORDER:
                    checkInOrder();
                    break;

                case SHOW_DRIVER://显示司机
                    showDriver();
                    // Re-arms only in step 5, so the 10 s driver-position loop ends by itself on
                    // any other step, besides the explicit removal in onOrderArrived and
                    // onOrderCanceled.
                    if (getStep() == 5) sendEmptyMsgDelayToHandler(SHOW_DRIVER, 10000);   //成功接单后,每10s查询一次司机位置
                    break;
                case CHECK_JOIN_ACTIVITY:
                    checkJoinActivity();
                    break;
                case CHECK_NOTICE://公告校验
                    checkNotice();
                    // Re-checks notices every 550 000 ms, a little over nine minutes. The first
                    // run comes from onLogin.
                    sendEmptyMsgDelayToHandler(CHECK_NOTICE, 550000);
                    break;
                case CHECK_MESSAGE:
                    checkMessage();
                    break;
                case CHECK_APP_UPDATE:
                    checkAppUpdate(false);
                    break;
                case SET_PUSH_ID:
                    // Saves the JPush registration ID in SharedPrefs when it is non-empty, then
                    // asks PushIdReporter to send the push ID.
                    String registrationID = JPushInterface.getRegistrationID(mActivity);
                    if (EmptyUtils.isNotEmpty(registrationID)) SharedPrefs.getInstance().put("KEY_REGISTRATIONID", registrationID);
                    PushIdReporter.getInstance().setPushId();
                    break;
                case RESET_TABLAYOUT:
                    // Sent two seconds after the tabs that open another screen (types 5 and 7), so
                    // the main screen comes back with its first tab selected. Selecting the tab
                    // runs the tab listener for that tab's type.
                    tab_layout.getTabAt(0).select();
                    break;
            }
        }
    };

    public MainWidget(NewMainActivity activity, View view, Bundle savedInstanceState, MainViewModelImpl mainViewModel) {
        mActivity = activity;
        rootView = view;
        this.mainViewModel = mainViewModel;

        // initRx comes first, but its callback only touches views when an event arrives, after
        // initView has run. setUpMap must come before initView because it assigns abl_tab and
        // rl_main_location. setWidget must come last because it binds views found in initView.
        initRx();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setUpMap(view, savedInstanceState);
        initView(view);
        setWidget();
    }

    /**
     * Hands the send to mThreadPool. Delivery still happens on the main thread because mHandler is
     * bound to the main looper.
     */
    private void sendEmptyMsgToHandler(final int what) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(what);
            }
        });
    }

    private void sendEmptyMsgDelayToHandler(final int what, final long delay) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessageDelayed(what, delay);
            }
        });
    }

    /**
     * Guarded on mHandler being non-null. Callers use this to avoid starting a second copy of a
     * self-repeating loop.
     */
    private boolean isHandlerHasMessages(int what) {
        return mHandler != null && mHandler.hasMessages(what);
    }

    private void removeHandlerMsg(int what) {
        if (mHandler != null && mHandler.hasMessages(what)) mHandler.removeMessages(what);
    }

    @Subscribe
    public void onEventMainThread(BaseBean baseBean) {

    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public void setIsLogin(boolean mIsLogin) {
        this.mIsLogin = mIsLogin;
    }

    private void initRx() {
        // Listens on RxBus channel 1 for RetrofitResult objects. A result with status "OK" and
        // non-empty data shows the amount panel, confirm button and tip after a 1.5 s delay and
        // stops the loading animation. Any other result only stops the animation. The subscription
        // is added to the activity.
        mActivity.addSubscription(RxBus.getDefault().toObservable(1, RetrofitResult.class).subscribe(new Action1<RetrofitResult>() {
            @Override
            public void call(RetrofitResult result) {
                if (EmptyUtils.isNotEmpty(result) && EmptyUtils.isNotEmpty(result.getStatus()) && EmptyUtils.isNotEmpty(result.getData())
                        && result.getStatus().equals("OK")) {
                    ly_orderAmount.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ly_orderAmount.setVisibility(View.VISIBLE);
                            btn_confirm.setVisibility(View.VISIBLE);
                            tv_tip_amount.setVisibility(View.VISIBLE);
                            showAmountAnim(false);
                        }
                    }, 1500);
                } else {
                    showAmountAnim(false);
                }
            }
        }));
    }

    private void setWidget() {
        mOrderAmountWidget = new OrderAmountWidget(mActivity, ly_orderAmount, mainViewModel);
        mOrderAmountWidget.bindConfirmButton(btn_confirm);
        mOrderAmountWidget.bindTipAmountView(tv_tip_amount);

        noticeWidget = new NoticeWidget(mActivity,ly_root_notice,mainViewModel);
    }

    /**
     * Asks LoginManager for the login state. Logged-in users go through onLogin; otherwise the
     * drawer header is reset to its defaults.
     */
    public void onActivityStart() {
        LoginManager.getInstance().isLogin(isLogin -> {
            mIsLogin = isLogin;
            if (isLogin) onLogin();
            else {
                resetClientHeader();
            }
        });
    }

    /**
     * Loads the client profile, then staggers the one-off checks at 2, 5, 8, 10, 12 and 20 s: push
     * ID, unfinished order, activities, notices, unread messages and app update. Every check
     * except the push ID and update re-tests isLogin when it runs.
     */
    public void onLogin() {
        mIsLogin = true;
        getClient();
        sendEmptyMsgDelayToHandler(CHECK_IN_ORDER, 5000);
        sendEmptyMsgDelayToHandler(CHECK_JOIN_ACTIVITY, 8000);
        sendEmptyMsgDelayToHandler(CHECK_NOTICE, 10000);
        sendEmptyMsgDelayToHandler(CHECK_MESSAGE, 12000);
        sendEmptyMsgDelayToHandler(CHECK_APP_UPDATE, 20000);
        sendEmptyMsgDelayToHandler(SET_PUSH_ID, 2000);
    }

    /**
     * 检测版本更新
     *
     * @param isShowToast 是否显示toast
     */
    private void checkAppUpdate(boolean isShowToast) {
        // Only the CHECK_APP_UPDATE message calls this, and it passes false, so the automatic
        // check runs without a toast.
        UpdateChecker checker = new UpdateChecker(mActivity);
        checker.setShowToast(isShowToast);  //设置是否显示toast
        checker.checkUpdate();
    }

    /**
     * 检测公告
     */
    private void checkNotice() {
        // Sends the category in NoticeTypeId. An empty list hides the notice bar, and a non-empty
        // list shows it and gives the list to noticeWidget. Errors leave the bar as it is.
        if (isLogin()) mainViewModel.checkNotice(NoticeTypeId,new ResultImpl<List<NoticeBean>>() {
            @Override
            public void onResult(List<NoticeBean> data) {
                LogUtils.i(data.toString());
                if(data.size() <= 0){
                    ly_root_notice.setVisibility(View.GONE);
                }else{
                    ly_root_notice.setVisibility(View.VISIBLE);
                    noticeWidget.setMsg(data);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 检测未读消息
     */
    private void checkMessage() {
        // Shows the menu badge as soon as one message has read_flag "0" and stops scanning there.
        // Nothing here hides the badge, so an all-read or empty result leaves it unchanged.
        if (isLogin()) mainViewModel.checkMessage(new ResultImpl<List<NoticeBean>>() {
            @Override
            public void onResult(List<NoticeBean> data) {
                if(data.size() > 0){
                    for(NoticeBean bean : data){
                        if(bean.getRead_flag().equalsIgnoreCase("0")){
                            mActivity.showMsgBadge(true);
                            return;
                        }
                    }

                }
            }

            @Override
            public void onError() {

            }
        });
    }

    //获取乘客信息
    private void getClient() {
        // Shows the avatar, using the default drawable as both placeholder and fallback. It sets
        // the drawer name only when the nick name is non-empty, then schedules UPDATE_ADCODE two
        // seconds later.
        mainViewModel.getClientBean(new ResultImpl<ClientBean>() {
            @Override
            public void onResult(ClientBean clientBean) {
                String nick_name = clientBean.getNick_name();
                String head_portrait = clientBean.getHead_portrait();
                ImageLoader.displayCircleImage(MyApp.getInstance(), mActivity.getImg_header(), head_portrait + "",
                        R.mipmap.img_head_menuinfo, R.mipmap.img_head_menuinfo);
                if (!nick_name.isEmpty()) mActivity.setNaviHeaderText(nick_name);

                sendEmptyMsgDelayToHandler(UPDATE_ADCODE, 2000);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 退出登录后重置侧滑抽屉
     */
    private void resetClientHeader() {
        // Passing a null image URL with the default drawable returns the drawer avatar to its
        // logged-out look. The header text also goes back to its default.
        ImageLoader.displayCircleImage(MyApp.getInstance(), mActivity.getImg_header(), null,
                R.mipmap.img_head_menuinfo, R.mipmap.img_head_menuinfo);
        mActivity.setNaviHeaderText("出行助手");
    }

    /**
     * 检测未完成订单
     */
    private void checkInOrder() {
        // Restores an unfinished order on login by status. Status 1 resumes waiting through
        // onOrderCreated. Statuses 2, 3, 7 and 20 resume as a received order. Status 4 builds a
        // PayInfoBean from the order's amounts and goes to payment. Other statuses change nothing
        // except storing mOrderDriver.
        if (isLogin()) mainViewModel.checkInOrder(new ResultImpl<OrderDriver>() {
            @Override
            public void onResult(OrderDriver data) {
                mOrderDriver = data;
                int status = data.getStatus();
                if (status == 1) {
                    onOrderCreated(data.getOrderId());
                } else if (status > 1 && status < 4) {
                    onOrderReceived(data);
                } else if (status == 4) {
                    PayInfoBean payBean = new PayInfoBean(data.getOrderId(), data.getType(), data.getPayChannel(), data.getRealPay(), data.getAmount(), data.getYhAmount(),
                            "", data.getRoadToll(), data.getRemoteFee(), data.getOtherCharges());
                    onOrderArrived(payBean);
                } else if (status == 7) {
                    onOrderReceived(data);
                } else if (status == 20) {
                    onOrderReceived(data);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void checkJoinActivity() {
        boolean login = isLogin();
        // Opens one JoinActivityPopup for each non-null activity in the list. Confirming a popup
        // sends that activity's id to joinActivityAward.
        if (login) mainViewModel.checkJoinActivity(new ResultImpl<List<JoinActivityBean>>() {
            @Override
            public void onResult(List<JoinActivityBean> data) {
                if (data.size() > 0)
                    for (int i = 0, len = data.size(); i < len; i++) {
                        final JoinActivityBean bean = data.get(i);
                        if (bean != null) {
                            JoinActivityPopup activityPopup = new JoinActivityPopup(mActivity, mActivity.findViewById(R.id.main_content));
                            activityPopup.confirmJoinActivityInfo(bean, 1, new JoinActivityPopup.JoinCallback() {
                                @Override
                                public void joinActivityConfirm(int ty, Object o) {
                                    joinActivityAward(bean.getId());
                                }
                            });
                        }
                    }
            }

            @Override
            public void onError() {

            }
        });
    }

    //参与活动
    private void joinActivityAward(String id) {
        mainViewModel.joinActivityAward(id);
    }

    //更新乘客分站号
    private void updateAdCode() {
        // Makes sure a fix exists, then sends its adCode to the server. If setAMapLocation had to
        // start a new single location, the fix is still null here and no update is sent.
        setAMapLocation();
        if (null != mAMapLocation) mainViewModel.updateAdCode(mAMapLocation.getAdCode());
    }


    /**
     * Fills mAMapLocation only when it is null. It prefers the shared LocationManager fix; failing
     * that, it starts an asynchronous single location, whose listener sets mAMapLocation later and
     * not during this call.
     */
    private void setAMapLocation() {
        if (mAMapLocation == null) {
            if (LocationManager.getInstance().getmLocation() != null) {
                mAMapLocation = LocationManager.getInstance().getmLocation();
            } else {
                locationClientSingle = AMapUtils.startSingleLocation(mActivity, locationClientSingle, locationSingleListener);
            }
        }
    }

    //上传位置
    private void upDateLocation() {
        // Needs login, a fix and a location marker. The marker's rotate angle is sent as heading,
        // which SensorEventHelper keeps current.
        setAMapLocation();
        if (isLogin() && null != mAMapLocation && null != locationMarker) {
            mainViewModel.upDateLocation(mAMapLocation, locationMarker.getRotateAngle());
        }
    }

    //获取可预约的司机位置
    private void getCars() {
        // Queries cars near the current fix. Markers whose id appears in the result are moved
        // smoothly to the car's new data, and the rest are hidden rather than removed. An empty
        // result or an error clears all car markers and shows the error state in the info window.
        setAMapLocation();
        if (mAMapLocation != null)
            mainViewModel.getCars(mAMapLocation.getLatitude(), mAMapLocation.getLongitude(), new ResultImpl<List<CarBean>>() {
                @Override
                public void onResult(List<CarBean> data) {
                    hasGetCars = true;
                    //地图上的marker不超过一个时清除车辆marker
                    if (carMarkers.size() > 0 && aMap != null && aMap.getMapScreenMarkers().size() <= 1)
                        AMapUtils.clearCarMarkers(carMarkers);
                    if (data.size() <= 0) {
                        carBeens.clear();
                        AMapUtils.clearCarMarkers(carMarkers);
                        if(infoWindowAdapter != null) infoWindowAdapter.showError(getOrderParams().getType());
                    } else {
                        carBeens = data;
                        AMapUtils.showLocationInfoMarkerWindowWithoutAnim(stv_start, locationInfoMarker, infoWindowAdapter, carBeens, getOrderParams().getType());

                        carMarkers = AMapUtils.addCarMarkers(mActivity, aMap, getOrderParams().getType(), carBeens, carMarkers);
                        for (int i = 0; i < carMarkers.size(); i++) {
                            SmoothMoveMarker markerBean = carMarkers.get(i);
                            boolean isVisible = false;
                            for (int j = 0; j < carBeens.size(); j++) {
                                CarBean carBean = carBeens.get(j);
                                // The marker object holds the car id. The cast to int assumes
                                // addCarMarkers stored an Integer there.
                                if (carBean.getId() == (int) markerBean.getMarker().getObject()) {
                                    AMapUtils.smoothMove(mActivity, getOrderParams().getType(), carBean, markerBean);
                                    isVisible = true;
                                }
                            }
                            if (!isVisible) markerBean.setVisible(false);
                        }
                    }
                }

                @Override
                public void onError() {
                    carBeens.clear();
                    AMapUtils.clearCarMarkers(carMarkers);
                    if(infoWindowAdapter != null) infoWindowAdapter.showError(getOrderParams().getType());
                }
            });
    }

    //获取可预约的司机位置
    private void getCarsV2() {
        // Works like getCars but with CarV2Bean, matched by loginId. Matching markers are only
        // kept visible and get no smooth move. Unlike getCars it does not call setAMapLocation, so
        // it does nothing until a fix exists.
        if (mAMapLocation != null)
            mainViewModel.getCarsV2(mAMapLocation.getLatitude(), mAMapLocation.getLongitude(), new ResultImpl<List<CarV2Bean>>() {
                @Override
                public void onResult(List<CarV2Bean> data) {
                    LogUtils.i(data.toString());
                    hasGetCars = true;
                    //地图上的marker不超过一个时清除车辆marker
                    if (carMarkers.size() > 0 && aMap != null && aMap.getMapScreenMarkers().size() <= 1){
                        LogUtils.i("clearCarMarkers");
                        AMapUtils.clearCarMarkers(carMarkers);
                    }

                    if (data.size() <= 0) {
                        LogUtils.i("data.size() <= 0");
                        mCarBeens.clear();
                        AMapUtils.clearCarMarkers(carMarkers);
                        if(infoWindowAdapter != null) infoWindowAdapter.showError(getOrderParams().getType());
                    } else {
                        mCarBeens = data;
                        AMapUtils.showLocationInfoMarkerWindowWithoutAnimV2(stv_start, locationInfoMarker, infoWindowAdapter, mCarBeens, getOrderParams().getType());

                        // addCarMarkersV2 receives the old marker list and returns the one to
                        // keep. The loop below then hides markers whose loginId is no longer in
                        // the result, so a car that leaves the area disappears from view.
                        carMarkers = AMapUtils.addCarMarkersV2(mActivity, aMap, getOrderParams().getType(), mCarBeens, carMarkers);
                        for (int i = 0; i < carMarkers.size(); i++) {
                            SmoothMoveMarker markerBean = carMarkers.get(i);
                            boolean isVisible = false;
                            for (int j = 0; j < mCarBeens.size(); j++) {
                                CarV2Bean carBean = mCarBeens.get(j);
                                if (carBean.getLoginId() == (int) markerBean.getMarker().getObject()) isVisible = true;
                            }
                            if (!isVisible) {
                                LogUtils.i("设置不可见"+markerBean.getMarker().getObject());
                                markerBean.setVisible(false);
                            }
                        }
                    }
                }

                @Override
                public void onError() {
                    mCarBeens.clear();
                    AMapUtils.clearCarMarkers(carMarkers);
                    if(infoWindowAdapter != null) infoWindowAdapter.showError(getOrderParams().getType());
                }
            });
    }

    //显示司机位置
    private void showDriver() {
        // Runs only in step 5 with an order known. Each polled position updates the coordinates in
        // mOrderDriver, recenters the camera without changing zoom, and redraws the order
        // polyline.
        if (null != mOrderDriver && getStep() == 5)
            mainViewModel.showDriver(mOrderDriver.getDriverId(), new ResultImpl<DriverLoc>() {
                @Override
                public void onResult(DriverLoc data) {
                    //设置接单信息里的经纬度
                    mOrderDriver.setLatitude(data.getLatitude());
                    mOrderDriver.setLongitude(data.getLongitude());
                    LatLonPoint llp = new LatLonPoint(data.getLatitude(), data.getLongitude());
                    // The driver marker is created on the first result. Afterwards it is animated
                    // only when the new point is more than 50 away, which keeps small jitters off
                    // the map.
                    AMapUtils.animateCameraWithOutZoom(aMap, AMapUtils.convert2LatLng(llp));

                    if (driverMarker == null)
                        driverMarker = AMapUtils.addDriverMarker(aMap, driverMarker, data, mOrderDriver);
                    else if (AMapUtils.calculateLineDistance(driverMarker.getPosition(), AMapUtils.convert2LatLng(llp)) > 50 * 1.0)
                        AMapUtils.smoothMarkerMove(mActivity, llp, driverMarker, 10);
                    AMapUtils.addOrderPolyline(mActivity, aMap, llp, mOrderDriver);
                }

                @Override
                public void onError() {

                }
            });
    }

    private void getConpous(ResultImpl<List<ConpousBean>> callback) {
        mainViewModel.getConpous(callback);
    }

    //支付
    private void payOrder(final PayInfoBean payInfo) {
        // Asks the server to prepare payment for the chosen channel and coupon. Per the channel
        // comment in choosePayChannel, 4 is WeChat, 3 is balance and 1 is Alipay. Balance payment
        // counts as paid at once, and the other two hand the server data to their SDK. Each path
        // calls setYEPayClickable(true) on the dialog again.
        mainViewModel.payOrder(payInfo.getId(), payInfo.getPayChannel(), payInfo.getCouponId(), new ResultImpl<PayCallback>() {
            @Override
            public void onResult(PayCallback data) {
                if (null != dialogUtils) dialogUtils.setYEPayClickable(true);
                if (data.getStatus().equalsIgnoreCase("OK")) {
                    switch (payInfo.getPayChannel()) {
                        // The WeChat SDK result does not come back here. It arrives through
                        // payRusultByWX, which calls onOrderPaid on errCode 0.
                        case 4:
                            WxPayHelper mWxPayHelper = new WxPayHelper(mActivity);
                            LogUtils.i(data.toString());
                            mWxPayHelper.pay(data.getData());
                            break;
                        case 3:
                            onOrderPaid();
                            if (null != dialogUtils) dialogUtils.setYEPayClickable(true);
                            break;
                        // The server message is the Alipay order string. Success goes to
                        // onOrderPaid, and failure shows the SDK's error text.
                        case 1:
                            AlipayHelper mAlipayHelper = new AlipayHelper(mActivity);
                            mAlipayHelper.payV2(data.getMsg(), new PayCallback2() {
                                @Override
                                public void paySuccess() {
                                    onOrderPaid();
                                }

                                @Override
                                public void payFailure(String errCode, String errMsg) {
                                    mActivity.showSnackbar(errMsg);
                                }
                            });
                            break;
                    }
                } else {
                    // A failed balance payment whose message mentions a coupon clears couponId to
                    // 0. A retry with the same PayInfoBean then goes without the coupon.
                    switch (payInfo.getPayChannel()) {
                        case 3:
                            if (null != dialogUtils){
                                dialogUtils.setYEPayClickable(true);
                            }
                            if(data.getMsg().contains("优惠券")){
                                payInfo.setCouponId(0);
                            }
                            break;
                    }
                    mActivity.showSnackbar("支付失败，" + data.getMsg());
                }
            }

            @Override
            public void onError() {
                if (null != dialogUtils) dialogUtils.setYEPayClickable(true);
                mActivity.showSnackbar("支付失败，未获取到支付信息");
            }
        });
    }

    //微信支付回调
    public void payRusultByWX(int errCode) {
        // Only codes 0 and -1 are handled. Any other WeChat result code, such as a user cancel, is
        // ignored.
        switch (errCode) {
            case 0: //微信支付成功
                onOrderPaid();
                break;
            case -1:
                mActivity.showSnackbar("微信支付失败");
                break;
        }
    }

    public int getStep() {
        return mainViewModel.getStep();
    }

    /**
     * Stores the step first, then switches views. Step 0 goes through onOrderInput and shows tabs,
     * and step 2 goes through onOrderInputCompleted. Step 3 hides the location bar, starts the
     * wave animation and shows the cancel button. Step 5 hides tabs, time views and pickup markers
     * and stops car polling. Step 1 and any other value only store the number.
     */
    public void setStep(int step) {
        mainViewModel.setStep(step);
        switch (step) {
            case 0:
                onOrderInput();
                showTabToolbar(true);
                break;
            case 2:
                onOrderInputCompleted();
                break;
            case 3:
                // Forcing "now" clears any reservation time through the radio group listener,
                // which sets the set-out time to empty.
                rb_now.setChecked(true);
                rl_main_location.setVisibility(View.GONE);
                tab_layout.setClickable(false);
                waveView.setVisibility(View.VISIBLE);
                if (!waveView.isStarting()) waveView.start();
                btn_cancel_order.setVisibility(View.VISIBLE);
                showAmountView(false);
                showAmountAnim(false);
                break;
            // Removes the route start and end markers but keeps the references. onOrderInput
            // removes them again and nulls them.
            case 5:
                showTimeLocView(false);
                showTabToolbar(false);
                tab_layout.setClickable(true);
                waveView.setVisibility(View.GONE);
                if (waveView.isStarting()) waveView.stop();
                btn_cancel_order.setVisibility(View.GONE);
                removeShowCarMsg();
                if (locationInfoMarker != null) locationInfoMarker.setVisible(false);
                if (locationMarker != null) locationMarker.setVisible(false);

                if (null != startMarker) startMarker.remove();
                if (null != endMarker) endMarker.remove();
                break;

        }
    }

    /**
     * Empties the car list and markers, then starts the car loop one second later. Callers remove
     * any pending SHOW_CAR first or check for one, so only one loop runs.
     */
    private void sendShowCarMsg() {
        carBeens.clear();
        AMapUtils.clearCarMarkers(carMarkers);
        sendEmptyMsgDelayToHandler(SHOW_CAR, 1000);
    }

    private void removeShowCarMsg() {
        removeHandlerMsg(SHOW_CAR);
        carBeens.clear();
        AMapUtils.clearCarMarkers(carMarkers);
    }

    /**
     * Resets the screen for a new order. It restores tabs, location and time views, hides waiting
     * and driver views, clears the destination, shows the center pickup marker (creating it if
     * needed) and removes every route and destination marker. It then restarts car polling unless
     * a refresh is already queued.
     */
    @Override
    public void onOrderInput() {
        mActivity.setToolbarIcon(R.drawable.ic_main_user);
        mActivity.setTitle(ResourceUtils.getString(mActivity, R.string.app_name));

        showTimeLocView(true);
        showLocationView(true);
        showAmountView(false);
        showAmountAnim(false);
        if (rl_main_location.getVisibility() != View.VISIBLE) rl_main_location.setVisibility(View.VISIBLE);
        tab_layout.setClickable(true);
        waveView.setVisibility(View.GONE);
        if (waveView.isStarting()) waveView.stop();
        if (btn_cancel_order.getVisibility() != View.GONE) btn_cancel_order.setVisibility(View.GONE);
        if (receivedWidget != null) receivedWidget.hide();

        stv_end.setLeftString("请选择目的地");
        // Clearing the end in OrderParams matters because later route searches run only when both
        // reservation address and destination are set.
        AMapUtils.setEnd(getOrderParams(), null);

        if (locationInfoMarker == null) locationInfoMarker = AMapUtils.addMarkerInScreenCenter(aMap,locationInfoMarker,null);
        locationInfoMarker.setVisible(true);
        if (locationMarker != null) locationMarker.setVisible(true);
        if (null != startMarker) {
            startMarker.remove();
            startMarker = null;
        }
        if (null != endMarker) {
            endMarker.remove();
            endMarker = null;
        }
        if (null != destinationMarker) {
            destinationMarker.remove();
            destinationMarker = null;
        }

        if (!isHandlerHasMessages(SHOW_CAR)) sendShowCarMsg();
    }

    /**
     * Entered when both ends are known. It shows the loading animation until the amount arrives on
     * RxBus channel 1, and stops car polling because cars are not shown while pricing.
     */
    @Override
    public void onOrderInputCompleted() {
        mActivity.setToolbarIcon(R.drawable.ic_back_white);
        mActivity.setTitle("确认下单");
        showAmountView(false);
        showAmountAnim(true);
        removeShowCarMsg();
    }

    /**
     * Goes to step 3 and rebinds the cancel button to this orderId, so each new order replaces the
     * previous listener. Cancel state 0 finishes the cancel, 1 shows a failure, and 2 offers to
     * call the phone number returned with the result.
     */
    @Override
    public void onOrderCreated(final int orderId) {
        if (createOrderDialog == null) createOrderDialog = new CreateOrderDialog(mActivity);
        TtsController.getInstance().startSpeaking("正在等待司机接单");
        setStep(3);
        if (null != btn_cancel_order) {
            btn_cancel_order.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mainViewModel.cancelOrder(orderId, new ResultImpl<RetrofitResult<CancelOrderBean>>() {
                        @Override
                        public void onResult(final RetrofitResult<CancelOrderBean> data) {
                            if (data.getData() != null)
                                switch (data.getData().getState()) {
                                    case 0:
                                        onOrderCanceled();
                                        break;
                                    case 1:
                                        mActivity.showSnackbar("取消订单失败");
                                        break;
                                    case 2:
                                        new AlertDialog.Builder(mActivity).
                                                setTitle("取消订单超时，是否联系后台取消订单？").
                                                setCancelable(false).
                                                setNegativeButton("取消", null).
                                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Requests the call-phone permission before dialing.
                                                        // Dialing happens only when the server returned a
                                                        // phone number.
                                                        PermissionUtils.permissionCallPhone(mActivity);
                                                        if (data.getData().getPhone() != null)
                                                            PermissionUtils.callPhone(mActivity, data.getData().getPhone());
                                                    }
                                                }).create().show();
                                        break;
                                }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            });
        }
    }

    /**
     * In step 5 it also stops driver polling, removes the driver marker and polyline, and stops
     * continuous location. Then it recenters at zoom 17 on the last fix and returns to step 0.
     * setStep(0) restarts car polling through onOrderInput.
     */
    @Override
    public void onOrderCanceled() {
        if (getStep() == 5) {
            removeHandlerMsg(SHOW_DRIVER);  //取消查询司机位置
            if (driverMarker != null) {
                driverMarker.getMarker().remove();
                driverMarker = null;
            }
            AMapUtils.removeOrderPolyline();
            AMapUtils.stopContinueLocation(locationClientContinue);
        }
        if (mAMapLocation != null) AMapUtils.animateCamera(aMap, new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 17);
        if (null != createOrderDialog) createOrderDialog.dismiss();
        setStep(0);
        if (null != receivedWidget) receivedWidget.hide();
    }

    /**
     * Shows a one-button notice when the VIP flag is 1. A driver without the set-out flag starts
     * the pickup flow: header widget, 10 s continuous location, destination marker, driver polling
     * and step 5. A set-out driver is treated as a reservation: the dialog shows it and the screen
     * returns to step 0.
     */
    @Override
    public void onOrderReceived(final OrderDriver driver) {
        mOrderDriver = driver;
        if (null != createOrderDialog) createOrderDialog.dismiss();
        if (driver.getVipActivityFlag() == 1){
            final NormalDialog dialog = new NormalDialog(mActivity);
            dialog.title("温馨提示")
                    .titleLineColor(ResourceUtils.getColor(R.color.color_text_second))
                    .titleLineHeight(0.5f)
                    .titleTextColor(ResourceUtils.getColor(R.color.text_dark))
                    .content("尊贵的VIP会员乘客，您可在乘车期间免费领取矿泉水一瓶。")
                    .contentTextColor(ResourceUtils.getColor(R.color.text_darklight))
                    .contentGravity(Gravity.CENTER)
                    .btnNum(1)
                    .btnText("我知道了")
                    .btnTextColor(ResourceUtils.getColor(R.color.blue))
                    .setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
        if (!driver.isSetOutFlag()) {
            //这里做接驾中的相关操作
            if (null == receivedWidget)
                receivedWidget = new OrderReceivedWidget(mActivity, ly_root_header, mainViewModel);
            receivedWidget.setDriver(driver);
            receivedWidget.show();

            if (mAMapLocation != null)
                AMapUtils.animateCamera(aMap, new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude()), 17);
            // Continuous location runs every 10 s here, compared with 2 min after map load and
            // after arrival, so the rider position stays current during pickup.
            locationClientContinue = AMapUtils.startContinueLocation(mActivity, 1000 * 10, locationClientContinue, locationContinueListener);
            destinationMarker = AMapUtils.addDestinationMarker(mActivity, aMap, destinationMarker, driver);

            // Starts the driver loop immediately unless one is queued. The loop re-arms only
            // because setStep(5) runs right after.
            if (!isHandlerHasMessages(SHOW_DRIVER)) sendEmptyMsgToHandler(SHOW_DRIVER);
            setStep(5);
        } else { //预约
            //这里做预约的相关操作
            if (null == createOrderDialog) createOrderDialog = new CreateOrderDialog(mActivity);
            createOrderDialog.onReservationOrder(driver);
            setStep(0);
        }
    }

    @Override
    public void onOrderStart() {

    }

    @Override
    public void onOrderWaiting() {

    }

    /**
     * Ends driver tracking, moves continuous location back to every 2 min, stores the payment and
     * picks the flow by channel. Channels 4, 1, 3 and -1 first look for usable coupons. Channel 2
     * uses the daiFuConfirm dialog, whose confirm counts as paid. Other channel values show
     * nothing.
     */
    @Override
    public void onOrderArrived(final PayInfoBean payInfo) {
        if (null != createOrderDialog) createOrderDialog.dismiss();
        if (null == dialogUtils) dialogUtils = new PayDialog(mActivity);
        removeHandlerMsg(SHOW_DRIVER);  //取消查询司机位置
        if (driverMarker != null) {
            if(driverMarker.getMarker() != null) driverMarker.getMarker().remove();
            driverMarker = null;
        }

        AMapUtils.removeOrderPolyline();
        locationClientContinue = AMapUtils.startContinueLocation(mActivity, 1000 * 2 * 60, locationClientContinue, locationContinueListener);
        if (null != destinationMarker) {
            destinationMarker.remove();
            destinationMarker = null;
        }

        mPayInfo = payInfo;
        final int payChannel = payInfo.getPayChannel();
        switch (payChannel) {
            case 4:
            case 1:
            case 3:
            case -1:
                // Order types 8 and 80 skip the coupon lookup. For other types, a non-empty coupon
                // list opens CouponActivity with request code 1128, and an empty list or an error
                // goes straight to channel choice.
                if(mPayInfo.getType() != 8 && mPayInfo.getType() != 80){
                    mainViewModel.getCouponForPay(payInfo.getId(), new ResultImpl<ArrayList<CouponBean>>() {
                        @Override
                        public void onResult(ArrayList<CouponBean> s) {
                            LogUtils.i(s.toString());
                            if(EmptyUtils.isNotEmpty(s)){
                                //跳转到优惠券
                                CouponActivity.startForResult(mActivity,s,mPayInfo,1128);
                            }else{
                                choosePayChannel(mPayInfo);
                            }

                        }

                        @Override
                        public void onError() {
                            choosePayChannel(payInfo);
                        }
                    });
                }else{
                    choosePayChannel(mPayInfo);
                }

                break;

            case 2:
                dialogUtils.daiFuConfirm(payInfo, 1, new PayDialog.ResultCallback() {
                    @Override
                    public void dialogSure(Object o) {

                    }

                    @Override
                    public void sure(int type, Object o) {
                        onOrderPaid();
                    }
                });
                break;
        }
    }

    /**
     * Applies the chosen coupon to mPayInfo before showing channel choice. A null coupon or a
     * missing payment leaves mPayInfo unchanged, and choosePayChannel is still called.
     */
    public void setCouponBean(CouponBean couponBean){
        if(couponBean != null && mPayInfo != null){
            mPayInfo.setCouponId(couponBean.getCouponId());
            double amount;
            if(couponBean.getCouponType() == 1){
                amount = couponBean.getAmount();
            }else{
                // Percent coupons store the discount, not the new price. With realPay 30 and
                // percent 8 the discount is 30 × (1 − 0.8) = 6. Type 1 coupons use their fixed
                // amount instead.
                amount = mPayInfo.getRealPay() * (1.0 - couponBean.getPercent() / 10.0);
            }
            mPayInfo.setCouponAmount(amount);
        }

        choosePayChannel(mPayInfo);

    }

    /**
     * The dialog returns the chosen channel id as an Integer in o. It is written into the payment,
     * which goes straight to payOrder, so retries reuse the same object with its coupon state.
     */
    private void choosePayChannel(final PayInfoBean payInfo){
        mPayInfo = payInfo;

        if (null == dialogUtils) dialogUtils = new PayDialog(mActivity);
        dialogUtils.payChannelNew(payInfo, new PayDialog.ResultCallback() {
            @Override
            public void dialogSure(Object o) {

            }

            @Override
            public void sure(int type_result, Object o) {
                //支付方式 1支付宝 3余额 4微信
                int channelId = (int) o;
                payInfo.setPayChannel(channelId);
                payOrder(payInfo);
            }
        });
    }
    /**
     * Closes the payment dialog and tells the server to update the order status, ignoring the
     * reply. It then opens driver evaluation with mOrderDriver and returns to step 0.
     */
    @Override
    public void onOrderPaid() {
        if (null != dialogUtils) dialogUtils.dismiss();
        if(mPayInfo != null){
            mainViewModel.modifyOrderStatus(mPayInfo.getId(), new ResultImpl<PayCallback>() {
                @Override
                public void onResult(PayCallback data) {
                }

                @Override
                public void onError() {

                }
            });
        }
        MainHelper.toEvaluateDriver(mActivity, mOrderDriver);
        setStep(0);
    }

    private OrderParams getOrderParams() {
        return mainViewModel.getOrderParams();
    }


    /**
     * 单次定位
     */
    private AMapLocationListener locationSingleListener = new AMapLocationListener() {
        // Handles results of single location requests. A success updates mAMapLocation, the
        // location marker, the sensor's target marker, the shared LocationManager fix and the
        // camera. Setup that must happen once runs only on the first success.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            LogUtils.i("onLocationChanged: " + aMapLocation);
            if (null != aMapLocation && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mAMapLocation = aMapLocation;
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationMarker = AMapUtils.addLocationMarker(mActivity, aMap, locationMarker, latLng);
                mSensorHelper.setCurrentMarker(locationMarker);

                //存入app共享变量
                LocationManager.getInstance().setmLocation(aMapLocation);

                AMapUtils.animateCamera(aMap, latLng);
                // First fix only: loads the order-type tabs for this area, starts the 50 s
                // location upload, shows and downloads the area ad, starts car polling and posts a
                // sticky event with code 400 that carries the fix.
                if (isFirstIn) {
                    initTabLayout(aMapLocation.getAdCode());
                    sendEmptyMsgToHandler(UPDATE_LOCATION); //开启位置上传
                    //显示或下载广告
                    AdHelper.getInstance().showAd(aMapLocation.getAdCode());
                    AdHelper.getInstance().downloadAd(aMapLocation.getAdCode());
                    sendShowCarMsg();//显示司机
                    EventBus.getDefault().postSticky(new BaseEvent<AMapLocation>(400, aMapLocation));
                    isFirstIn = false;
                }
            } else {
                if (aMapLocation != null) mActivity.showSnackbar("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                // Failures show the error code and text. Before the first success they restart
                // single location, up to five times in all.
                if (isFirstIn && retryTimesOnLocationFailure <= 4) {
                    ++retryTimesOnLocationFailure;
                    locationClientSingle = AMapUtils.startSingleLocation(mActivity, locationClientSingle, locationSingleListener);
                }
            }
        }
    };
    /**
     * Declared after the listener that uses it, but it is set before any callback runs, because
     * both field initializers finish before the constructor body.
     */
    private boolean isFirstIn = true;

    /**
     * 持续定位
     */
    private AMapLocationListener locationContinueListener = new AMapLocationListener() {
        // Only keeps mAMapLocation and the shared LocationManager fix current. It does not move
        // markers or the camera, and failed fixes are ignored.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mAMapLocation = aMapLocation;
                LocationManager.getInstance().setmLocation(aMapLocation);
            }
        }
    };

    /**
     * Only drive results are used. Bus, walk and ride callbacks are empty.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            LogUtils.i("onDriveRouteSearched: " + errorCode);
            // A result is used only while the step is still 2, so a late answer after leaving
            // step 2 is dropped.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result == null || result.getPaths() == null) {
                    showAmountView(false);
                    showAmountAnim(false);
                    mActivity.showSnackbar("未搜索到路径");
                } else {
                    if (result.getPaths().size() > 0 && mainViewModel.getStep() == 2) {
                        final DrivePath drivePath = result.getPaths().get(0);
                        // Takes the first path. Distance goes through DistanceUtils.getKiloLength,
                        // and duration is seconds cut to whole minutes, so 754 s becomes "12".
                        getOrderParams().setDistance(DistanceUtils.getKiloLength(drivePath.getDistance()));   //设置距离
                        getOrderParams().setTime((int) drivePath.getDuration() / 60 + "");    //设置时间

                        // Draws the start and end markers from the route and zooms to fit both.
                        // Type 6 orders are priced by calZXAmount and others by calAmount, and the
                        // price comes back on RxBus channel 1.
                        startMarker = AMapUtils.addStartMarker(mActivity, aMap, startMarker, result);
                        endMarker = AMapUtils.addEndMarker(mActivity, aMap, endMarker, result);
                        AMapUtils.zoomToSpanWithPosition(aMap, startMarker, endMarker);

                        //如果是专线
                        if(getOrderParams().getType() == 6){
                            mainViewModel.calZXAmount();
                        }else{
                            mainViewModel.calAmount();
                        }



                    }
                }
            } else {
                // Both failure paths hide the amount views and stop the loading animation. The
                // step stays at 2, so the user can change a point or the tab to search again.
                showAmountView(false);
                showAmountAnim(false);
                mActivity.showSnackbar("未搜索到路径，错误码：" + errorCode);
            }
        }

        //延迟显示金额界面
        private void showViewAfterGotAmount() {
            ly_orderAmount.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ly_orderAmount.setVisibility(View.VISIBLE);
                    btn_confirm.setVisibility(View.VISIBLE);
                    tv_tip_amount.setVisibility(View.VISIBLE);
                    showAmountAnim(false);
                }
            }, 1500);
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    };


    /**
     * Creates the map with the saved state and moves the camera to the last saved position if
     * there is one. It turns off rotate, tilt and zoom controls and sets the info window adapter.
     * The camera and map-loaded listeners set here drive start-point picking and first location.
     */
    private void setUpMap(View view, Bundle savedInstanceState) {
        abl_tab = (AppBarLayout) view.findViewById(R.id.abl_tab);
        rl_main_location = (RelativeLayout) view.findViewById(R.id.rl_main_location);
        mMapView = (MapView) view.findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        LatLng lastLatLng = AMapUtils.getLastLatLng();
        if (lastLatLng != null) AMapUtils.animateCamera(aMap, lastLatLng);

        UiSettings settings = aMap.getUiSettings();

        //关闭旋转、倾斜手势并隐藏地图缩放按钮
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setZoomControlsEnabled(false);
        AMapUtils.animateCamera(aMap, 17);

        // The sensor helper rotates the current location marker. Its target is set once the first
        // fix creates that marker.
        mSensorHelper = new SensorEventHelper(mActivity);
        mSensorHelper.registerSensorListener();

        if (infoWindowAdapter == null) infoWindowAdapter = new MainInfoWindowAdapter(mActivity);
        aMap.setInfoWindowAdapter(infoWindowAdapter);

        // texts holds the crossroad labels drawn on the map, so the next geocode or step 2 can
        // remove them.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            List<Text> texts = new ArrayList<Text>();

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Cleared when the camera snaps to a nearby crossroad. The next settle then skips one
            // reverse geocode, so the snap does not trigger a second lookup, and the flag turns
            // back on right after.
            boolean canRegeocede = true;

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // In step 0 every settle picks a new start point: it hides the info window,
                // bounces the center marker and reverse-geocodes the map center.
                if (mainViewModel.getStep() == 0) {
                    if (locationInfoMarker != null) locationInfoMarker.hideInfoWindow();
                    AMapUtils.startJumpAnimation(mActivity, aMap, locationInfoMarker);
                    // The GeocodeSearch and its listener are created once, on the first step-0
                    // settle, and reused after that.
                    if (mGeocodeSearch == null) {
                        mGeocodeSearch = new GeocodeSearch(mActivity);
                        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                            @Override
                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getPois() != null) {
                                        final List<PoiItem> poiItems = regeocodeResult.getRegeocodeAddress().getPois();
                                        final List<Crossroad> cross = regeocodeResult.getRegeocodeAddress().getCrossroads();
                                        if (poiItems != null && poiItems.size() > 0) {
                                            float distancs = 0;
                                            LatLng center = null;
                                            // Old crossroad labels are removed from the map before
                                            // new ones are drawn, so labels never pile up across
                                            // moves.
                                            if (EmptyUtils.isNotEmpty(texts)) {
                                                for (int i = 0; i < texts.size(); i++) {
                                                    texts.get(i).remove();
                                                }
                                            }
                                            texts.clear();

                                            // The first POI becomes the start point. Its
                                            // coordinates may be replaced below with the nearest
                                            // crossroad's center.
                                            PoiItem poiItem = poiItems.get(0);
                                            if (EmptyUtils.isNotEmpty(cross)) {
                                                // The first crossroad is taken as the nearest. Every
                                                // crossroad gets a text label naming its two roads.
                                                Crossroad first = cross.get(0);
                                                center = AMapUtils.convert2LatLng(first.getCenterPoint());
                                                distancs = first.getDistance();
                                                for (int i = 0; i < cross.size(); i++) {
                                                    Crossroad crossroad = cross.get(i);
                                                    TextOptions textOptions = new TextOptions()
                                                            .position(AMapUtils.convert2LatLng(crossroad.getCenterPoint()))
                                                            .text(crossroad.getFirstRoadName() + "与" + crossroad.getSecondRoadName() + "交叉口")
                                                            .backgroundColor(ResourceUtils.getColor(mActivity, R.color.colorTransparent))
                                                            .fontColor(ResourceUtils.getColor(mActivity, R.color.bg_colorAccentLight));
                                                    texts.add(aMap.addText(textOptions));
                                                }
                                            }

                                            LogUtils.i(distancs);

                                            //当离交叉路口<100时显示交叉路口
                                            if (distancs > 0 && distancs < 100) {
                                                // Nearest crossroad closer than 100 (and above 0):
                                                // the camera snaps to it and the start POI takes its
                                                // coordinates. At exactly 0 or 100 and beyond, the
                                                // POI stays where it is.
                                                canRegeocede = false;   //避免因为更新start导致二次解析
                                                AMapUtils.animateCameraWithOutZoom(aMap, center);
                                                poiItem.getLatLonPoint().setLatitude(center.latitude);
                                                poiItem.getLatLonPoint().setLongitude(center.longitude);
                                            }

                                            //设置起点数据
                                            AMapUtils.setStart(getOrderParams(), poiItem);
                                            //设置Citycode
                                            getOrderParams().setCityCode(regeocodeResult.getRegeocodeAddress().getAdCode());
                                            stv_start.setLeftString(poiItem.getTitle());
                                        }

                                        // The district name, when present, becomes the screen
                                        // title.
                                        String district = regeocodeResult.getRegeocodeAddress().getDistrict();
                                        if (district != null && !district.equalsIgnoreCase("")) {
                                            mActivity.setTitle(district);
                                        }
                                    }
                                } else {
                                    mActivity.showSnackbar("未获取到起点信息，请手动输入");
                                }
                            }

                            @Override
                            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                            }
                        });
                    }
                    if (mGeocodeSearch != null) {
                        if(canRegeocede) {
                            LatLonPoint llPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                            // Reverse geocodes the camera target within a 200 radius, using AMap
                            // coordinates.
                            RegeocodeQuery query = new RegeocodeQuery(llPoint, 200f, GeocodeSearch.AMAP);
                            mGeocodeSearch.getFromLocationAsyn(query);
                        }
                        canRegeocede = true;
                    }
                    // Skips the info window on the first settle. After that it shows only once
                    // cars have been queried, using the V2 car list.
                    if (!isFirstCameraMove) {
                        if (hasGetCars)AMapUtils.showLocationInfoMarkerWindowWithoutAnimV2(stv_start, locationInfoMarker, infoWindowAdapter, mCarBeens, getOrderParams().getType());
                    } else {
                        isFirstCameraMove = false;
                    }
                } else if (getStep() == 1) {
                    // Step 1 is set after a picked start point moves the camera. When that move
                    // settles, the marker bounces and the screen returns to step 0 two seconds
                    // later.
                    AMapUtils.startJumpAnimation(mActivity, aMap, locationInfoMarker);
                    stv_start.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setStep(0);
                        }
                    }, 2000);
                } else if(getStep() == 2){
                    // In step 2 the crossroad labels would clutter the route view, so they are
                    // removed on each settle.
                    if (EmptyUtils.isNotEmpty(texts)) {
                        for (int i = 0; i < texts.size(); i++) {
                            texts.get(i).remove();
                        }
                    }
                    texts.clear();
                }
            }
        });

        // Location starts only after the map has loaded, so the center marker and the first camera
        // move have a map to draw on. Both the single and the 2 min continuous client start here.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                //地图加载完成后获取客户端位置并移动
                locationInfoMarker = AMapUtils.addMarkerInScreenCenter(aMap,locationInfoMarker,null);
                locationClientSingle = AMapUtils.startSingleLocation(mActivity, locationClientSingle, locationSingleListener);
                locationClientContinue = AMapUtils.startContinueLocation(mActivity, 1000 * 2 * 60, locationClientContinue, locationContinueListener);
            }
        });
    }

    /**
     * Finds the views, gives the position and amount containers one shared LayoutTransition so
     * visibility changes animate, and hooks the reservation radio group and click listeners.
     */
    private void initView(View view) {
        LayoutTransition transition = new LayoutTransition();
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        ly_root_header = (LinearLayout) view.findViewById(R.id.ly_root_header);
        ly_root_notice = (LinearLayout) view.findViewById(R.id.ly_root_notice);
        imgbtn_location = (ImageButton) view.findViewById(R.id.imgbtn_location);
        cv_time_location = (CardView) view.findViewById(R.id.cv_time_location);
        rg_time = (RadioGroup) view.findViewById(R.id.rg_time);
        rb_now = (AppCompatRadioButton) view.findViewById(R.id.rb_now);

        LinearLayout rl_position = (LinearLayout) view.findViewById(R.id.rl_position);
        rl_position.setLayoutTransition(transition);
        stv_time = (SuperTextLayout) view.findViewById(R.id.stv_time);
        stv_start = (SuperTextLayout) view.findViewById(R.id.stv_start);
        stv_end = (SuperTextLayout) view.findViewById(R.id.stv_end);

        ly_orderAmount = (LinearLayout) view.findViewById(R.id.ly_orderAmount);
        ly_orderAmount.setLayoutTransition(transition);
        img_amount_loading = (ImageView) view.findViewById(R.id.img_amount_loading);
        // The loading image's drawable must be an AnimationDrawable. showAmountAnim fetches it
        // again if this field is null.
        amountAnimD = (AnimationDrawable) img_amount_loading.getDrawable();

        tv_tip_amount = (TextView) view.findViewById(R.id.tv_tip_amount);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        btn_cancel_order = (Button) view.findViewById(R.id.btn_cancel_order);

        waveView = (WaveView) view.findViewById(R.id.waveView);

        // "Now" hides the time row, clears the set-out time and resets the prompt. "Reservation"
        // only shows the row, and the time is set when one is picked.
        rg_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_now:
                        if (stv_time.getVisibility() != View.GONE) stv_time.setVisibility(View.GONE);
                        getOrderParams().setSetOutTime("");
                        stv_time.setCenterString("请选择预约时间");
                        break;
                    case R.id.rb_reservation:
                        if (stv_time.getVisibility() != View.VISIBLE)
                            stv_time.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        setClickListener();
    }

    /**
     * Exceptions from tab or action bar visibility changes are caught and printed, so setStep
     * keeps going.
     */
    private void showTabToolbar(boolean isShow) {
        try {
            if (isShow) {
                tab_layout.setVisibility(View.VISIBLE);
                if (mActivity.getSupportActionBar() != null)
                    mActivity.getSupportActionBar().show();
            } else {
                tab_layout.setVisibility(View.GONE);
                if (mActivity.getSupportActionBar() != null)
                    mActivity.getSupportActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimeLocView(boolean isShow) {
        if (isShow) {
            rg_time.setVisibility(View.VISIBLE);
            cv_time_location.setVisibility(View.VISIBLE);
        } else {
            rg_time.setVisibility(View.GONE);
            cv_time_location.setVisibility(View.GONE);
        }
    }

    private void showLocationView(boolean isShow) {
        if (isShow) {
            stv_start.setVisibility(View.VISIBLE);
            stv_end.setVisibility(View.VISIBLE);
        } else {
            stv_start.setVisibility(View.GONE);
            stv_end.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the confirm button, amount panel and tip together, so they are always shown or
     * hidden as one group.
     */
    private void showAmountView(boolean isShow) {
        if (isShow) {
            btn_confirm.setVisibility(View.VISIBLE);
            ly_orderAmount.setVisibility(View.VISIBLE);
            tv_tip_amount.setVisibility(View.VISIBLE);
        } else {
            btn_confirm.setVisibility(View.GONE);
            ly_orderAmount.setVisibility(View.GONE);
            tv_tip_amount.setVisibility(View.GONE);
        }
    }

    /**
     * Avoids repeated visibility writes and starts or stops the frame animation only when its
     * running state differs.
     */
    private void showAmountAnim(boolean isShow) {
        if (isShow) {
            if (img_amount_loading.getVisibility() != View.VISIBLE) {
                img_amount_loading.setVisibility(View.VISIBLE);
                if (amountAnimD == null)
                    amountAnimD = (AnimationDrawable) img_amount_loading.getDrawable();
            }
            if (null != amountAnimD && !amountAnimD.isRunning()) amountAnimD.start();
        } else {
            if (img_amount_loading.getVisibility() != View.GONE)
                img_amount_loading.setVisibility(View.GONE);
            if (null != amountAnimD && amountAnimD.isRunning()) amountAnimD.stop();
        }
    }


    private void setClickListener() {
        imgbtn_location.setOnClickListener(clickListener);
        stv_time.setOnClickListener(clickListener);
        stv_start.setOnClickListener(clickListener);
        stv_end.setOnClickListener(clickListener);
        tv_tip_amount.setOnClickListener(clickListener);
        btn_confirm.setOnClickListener(clickListener);
    }

    /**
     * NoDoubleClickListener filters repeated taps, so one tap on confirm creates at most one order
     * request.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            String adCode = null;
            switch (v.getId()) {
                case R.id.imgbtn_location://定位
                    int step = getStep();
                    // In step 2 the location button refits the route. Otherwise it recenters on
                    // the known fix and also asks for a fresh single location.
                    if (step == 2) AMapUtils.zoomToSpanWithPosition(aMap, startMarker, endMarker);
                    else {
                        //上一次的定位数据是空时,重新定位
                        setAMapLocation();
                        if (mAMapLocation != null) {
                            LatLng latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                            AMapUtils.animateCamera(aMap, latLng);
                        }
                        AMapUtils.startSingleLocation(mActivity, locationClientSingle, locationSingleListener);
                    }
                    break;

                case R.id.stv_time://显示时间选择弹窗
                    DateTimeUtils.setStartTime(mActivity, null, (TextView) stv_time.getViewById(5), new DatePickerUtils.OnPickListener() {
                        @Override
                        public void onPick(String s) {
                            // The picker string is read as "yyyy-MM-dd HH:mm". The set-out time is
                            // stored as epoch milliseconds in text after seconds ":00" are added.
                            DateTime dateTime = DateTime.parse(s, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));
                            stv_time.setCenterString(dateTime.toString("yyyy-MM-dd HH:mm"));
                            getOrderParams().setSetOutTime(TimeUtils.string2Millis(dateTime.toString("yyyy-MM-dd HH:mm:ss")) + "");
                        }
                    });
                    break;
                case R.id.stv_start://显示上车点选择界面
                    setAMapLocation();
                    if(null != mAMapLocation) adCode = mAMapLocation.getAdCode();
                    // Opens the address chooser limited to the current fix's adCode, which may be
                    // null. Request code 1114 marks a start pick.
                    ChooseAddressActivity.startForResult(mActivity,adCode,null, 1114);
                    break;

                case R.id.stv_end://显示目的地选择界面
                    //专线,需要限定目的地的范围
                    setAMapLocation();
                    if(null != mAMapLocation) adCode = mAMapLocation.getAdCode();
                    // Type 6 lines need a start city first, so an empty cityCode stops here with a
                    // prompt.
                    if(getOrderParams().getType() == 6){
                        //如果选择专线,出发地选好后,才能选择目的地!
                        if(EmptyUtils.isEmpty(getOrderParams().getCityCode())){
                            mActivity.showSnackbar("请先选择起点");
                            return;
                        }
                        // Saves the start city and service type 6 in client prefs before opening
                        // the line city chooser with request code 1125.
                        ClientPrefs.getClientPreference().put("zxAdCode", getOrderParams().getCityCode()).put("zxServiceType", 6);
                        //跳转到选择专线地址页面
                        ChooseZhuanXianCityActivity.startForResult(mActivity,1125);
                    }else{
                        ChooseAddressActivity.startForResult(mActivity,adCode,null, 1115);
                    }

                    break;

                case R.id.btn_confirm: //确认下单
                    // MainHelper.checkForCreateOrder decides whether the order may be sent. On
                    // success the returned order id moves the camera to the start and enters the
                    // waiting flow.
                    if (MainHelper.checkForCreateOrder(mActivity, getOrderParams())) {
                        mainViewModel.createOrder(new ResultImpl<Integer>() {
                            @Override
                            public void onResult(Integer data) {
                                LogUtils.i(data+"");
                                AMapUtils.animateCameraWithOutZoom(aMap, new LatLng(getOrderParams().getStartLatitude(), getOrderParams().getStartLongitude()));
                                onOrderCreated(data);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * 选择开始位置回调接口
     */
    public void setStartPoiItem(final PoiItem poiItem) {
        // Sets the start text, the OrderParams start and its city code. Without a destination it
        // goes to step 1 and moves the camera to zoom 16. With both ends known it goes to step 2,
        // hides the center marker and searches a route.
        stv_start.setLeftString(poiItem.getTitle());
        AMapUtils.setStart(getOrderParams(), poiItem);
        getOrderParams().setCityCode(poiItem.getAdCode());
        //未选目的地时,移动地图到上车点
        if(getOrderParams().getDestination() == null){
            setStep(1);
            AMapUtils.animateCamera(aMap, new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), 16);
        }
        if (getOrderParams().getReservationAddress() != null && (getOrderParams().getDestination() != null)) {
            setStep(2);
            locationInfoMarker.setVisible(false);
            doRouteSearch();
        }
    }

    /**
     * 选择结束位置回调接口
     */
    public void setEndPoiItem(PoiItem poiItem) {
        // Sets the destination. A route search follows only when a start address already exists.
        stv_end.setLeftString(poiItem.getTitle());
        AMapUtils.setEnd(getOrderParams(), poiItem);

        if (getOrderParams().getReservationAddress() != null && (getOrderParams().getDestination() != null)) {
            setStep(2);
            locationInfoMarker.setVisible(false);
            doRouteSearch();
        }
    }

    /**
     * Passes the chosen contact to the amount widget, if that widget has been created.
     */
    public void setContact(SystemContact contact) {
        if(mOrderAmountWidget != null){
            mOrderAmountWidget.setContact(contact);
        }

    }

    /**
     * Created lazily by setZXEndPoiItem and reused for adCode lookups.
     */
    CityRepository cityUtils;
    /**
     * 选择专线终点位置回调接口
     */
    public void setZXEndPoiItem(PoiItem poiItem,ZhuanXianCityBean zxCityBean) {
        // Null or empty input is ignored and nothing changes.
        if(EmptyUtils.isEmpty(poiItem) || EmptyUtils.isEmpty(zxCityBean)) return;
        if(cityUtils == null){
            cityUtils = new CityRepository();
        }
        //当前poiItem选择了地址,需要判断Adcode是否等于end Adcode,不相等则提示选择正确的地址

        AMapCityBean mAMapCityBean = cityUtils.getByAdcode(poiItem.getAdCode());
        // District-level adCodes are replaced by their parent's, so the comparison with the line's
        // end code is made at city level.
        if(mAMapCityBean.getLevel().equalsIgnoreCase("district")){
            mAMapCityBean = cityUtils.getByAdcode(mAMapCityBean.getParent() +"");
        }

        // A city that differs from the line's endCode rejects the address. An exception in the
        // lookup is logged, and the address is then accepted.
        try {
            if(!mAMapCityBean.getAdcode().equals(zxCityBean.getEndCode())){
                mActivity.showSnackbar("请在给定城市内选择地址");
                return;
            }

        }catch (Exception e){
            e.printStackTrace();
            LogUtils.i(e.getMessage());
        }

        LogUtils.i(poiItem.toString());
        LogUtils.i(zxCityBean.toString());
        stv_end.setLeftString(poiItem.getTitle());
        AMapUtils.setEnd(getOrderParams(), poiItem);
        // Stores the line id with the end. The route search and type 6 pricing then run as for
        // other ends.
        getOrderParams().setZxLineId(zxCityBean.getId());
        if (getOrderParams().getReservationAddress() != null && (getOrderParams().getDestination() != null)) {
            setStep(2);
            locationInfoMarker.setVisible(false);
            doRouteSearch();
        }
    }
    /**
     * Searches a route from the start and end coordinates in OrderParams. The result arrives in
     * routeSearchListener, and mRouteSearch is reused across calls.
     */
    private void doRouteSearch() {
        LatLonPoint startPoint = new LatLonPoint(getOrderParams().getStartLatitude(), getOrderParams().getStartLongitude());
        LatLonPoint endPoint = new LatLonPoint(getOrderParams().getEndLatitude(), getOrderParams().getEndLongitude());
        LogUtils.i(getOrderParams().toString());

        mRouteSearch = AMapUtils.doRouteSearch(mActivity, mRouteSearch, startPoint, endPoint,null, routeSearchListener);
    }

    /**
     * Loads the order types for the first fix's adCode and adds one tab per type. Tab 0 is
     * selected before the listener is added, so the first selection only sets type and small type
     * and does not run the listener. data must hold at least one entry with at least one small
     * type.
     */
    private void initTabLayout(String adCode) {
        mainViewModel.getServiceType(adCode, new ResultImpl<List<OrderType>>() {
            @Override
            public void onResult(final List<OrderType> data) {
                if (rl_main_location != null) rl_main_location.setVisibility(View.VISIBLE);
                if (abl_tab !=  null) abl_tab.setVisibility(View.VISIBLE);

                for (OrderType bean : data) {
                    tab_layout.addTab(tab_layout.newTab().setText(bean.getName()), false);
                }
                tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
                chooseType = 0;
                tab_layout.getTabAt(chooseType).select();
                getOrderParams().setType(data.get(chooseType).getType());
                getOrderParams().setSmallType(data.get(chooseType).getOrderTypeSmalls().get(0).getType());
                // Tab taps set the order type, then pick a notice category and a flow by type.
                // Unlisted types only change the type.
                tab_layout.addOnTabSelectedListener(new TabSelectedListener() {
                    // In step 2 the route and price are recomputed for the new type. In step 0 the
                    // small type is updated and car polling restarts.
                    private void onCommonSelected(int orderType){
                        if (getStep() == 2) {
                            //提示界面
                            showAmountView(false);
                            showAmountAnim(true);
                            doRouteSearch();
                        } else if (getStep() == 0) {
                            removeHandlerMsg(SHOW_CAR);
                            getOrderParams().setSmallType(MainHelper.getSmallType(orderType));
                            sendShowCarMsg();
                        }
                    }
                    // Line orders always go back to step 0 and restart car polling, even from step
                    // 2.
                    private void onZhuanXianSelected(int orderType){
                        setStep(0);
                        removeHandlerMsg(SHOW_CAR);
                        getOrderParams().setSmallType(MainHelper.getSmallType(orderType));
                        sendShowCarMsg();
                    }
                    @Override
                    public void onNoDoubleTabSelected(TabLayout.Tab tab) {
                        final int type = data.get(tab.getPosition()).getType();
                        getOrderParams().setType(type);
                        switch (type) {
                            case 1:
                                NoticeTypeId = 5;
                                checkNotice();
                                onCommonSelected(type);
                                break;
                            case 2:
                                NoticeTypeId = 6;
                                checkNotice();
                                onCommonSelected(type);
                                break;
                            case 3:
                                NoticeTypeId = 3;
                                checkNotice();
                                onCommonSelected(type);
                                break;
                            case 4:
                                NoticeTypeId = 4;
                                checkNotice();
                                onCommonSelected(type);
                                break;
                            case 6:
                                NoticeTypeId = 8;
                                checkNotice();
                                onZhuanXianSelected(type);
                                break;
                            case 8:
                                NoticeTypeId = 10;
                                checkNotice();
                                onCommonSelected(type);
                                break;
                            case 5:
                                try {
                                    // The current fix is posted sticky so TraverActivity can read
                                    // it. Exceptions from starting the screen are caught.
                                    EventBus.getDefault().postSticky(LocationManager.getInstance().getmLocation());
                                    mActivity.startActivity(new Intent(mActivity, TraverActivity.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                sendEmptyMsgDelayToHandler(RESET_TABLAYOUT, 2000);
                                break;
                            case 7:
                                HangKongActivity.start(mActivity);
                                sendEmptyMsgDelayToHandler(RESET_TABLAYOUT, 2000);
                                break;
                        }

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    //生命周期
    public void onResume() {
        // mMapView needs these calls from the host lifecycle to keep rendering correctly.
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Saves the last fix first so setUpMap can start there next time. It then destroys markers and
     * the map, drops every pending handler message, which ends all polling loops, unregisters
     * EventBus, destroys both location clients and releases the sensor.
     */
    public void onDestroy() {
        AMapUtils.saveLastLatLng(mAMapLocation);

        if (null != locationMarker) locationMarker.destroy();
        if (null != locationInfoMarker) locationInfoMarker.destroy();
        if (null != driverMarker) driverMarker.destroy();
        if (null != carMarkers) AMapUtils.clearCarMarkers(carMarkers);

        mMapView.onDestroy();
        if (null != mHandler) mHandler.removeCallbacksAndMessages(null);

        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);

        if (null != locationClientSingle) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }

        if (null != locationClientContinue) {
            locationClientContinue.onDestroy();
            locationClientContinue = null;
        }

        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
    }

    //显示活动
    public void showBroadcastActivities(String data) {
        // The payment dialog object is shared, so it is created here if no payment has happened
        // yet.
        if (dialogUtils == null) dialogUtils = new PayDialog(mActivity);
        dialogUtils.showBroadcastActivities(data);
    }

    //获取侧滑抽屉信息
    public void startMenuInfoActivity() {
        startActivityWithBundle(MenuInfoActivity.class);
    }

    public void startQianBaoActivity() {
        startActivityWithBundle(WalletActivity.class);
    }

    //设置
    public void startSettingActivity() {
        startActivityWithBundle(SettingActivity.class);
    }

    /**
     * Copies the current fix's address fields into a serializable MyAMapLocation under
     * "myAMapLocation", inside a bundle extra named "bundle". Without a fix the bundle goes empty.
     */
    private <T> void startActivityWithBundle(Class<T> act) {
        Bundle bundle = new Bundle();
        MyAMapLocation myAMapLocation = null;
        if (null != mAMapLocation) {
            myAMapLocation = new MyAMapLocation(mAMapLocation.getCountry(), mAMapLocation.getProvince(), mAMapLocation.getCity(), mAMapLocation.getDistrict(), mAMapLocation.getAddress(), mAMapLocation.getAdCode());
        }
        if (myAMapLocation != null) bundle.putSerializable("myAMapLocation", myAMapLocation);
        Intent intent = new Intent(mActivity, act);
        intent.putExtra("bundle", bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Gives outside callers the current order and driver, or null before any order was loaded.
     */
    public OrderDriver getOrderDriver() {
        return mOrderDriver;
    }

    public AMapLocation getAMapLocation() {
        return mAMapLocation;
    }
}
