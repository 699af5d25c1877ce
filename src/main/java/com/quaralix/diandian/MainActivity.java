/*
 * Runs the rider's main map screen. It shows nearby cars and lets the rider pick a service type, a
 * pickup and a destination. It prices the trip, places the order and follows it through pickup,
 * arrival and payment. One main-thread Handler runs timed loops that post their next message only
 * while a flag such as showCar or showDriver stays true, so clearing the flag and removing the
 * message ends a loop. Location fixes enter through onLocationChanged, route results through
 * MyRouteSearchListener, and push broadcasts and dialog results through the MyOrderListener and
 * dialog callbacks. All of them read and write the shared draft order mOrderInfo.
 */
package com.quaralix.diandian;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.quaralix.diandian.alipay.util.Alipay;
import com.quaralix.diandian.alipay.util.MyPayInfo;
import com.quaralix.diandian.bean.CarInfo;
import com.quaralix.diandian.bean.Client;
import com.quaralix.diandian.bean.MyCouponInfo;
import com.quaralix.diandian.bean.MyDriverLocationInfo;
import com.quaralix.diandian.bean.MyEvaluateInfo;
import com.quaralix.diandian.bean.MyOrderAmount;
import com.quaralix.diandian.bean.MyOrderDriver;
import com.quaralix.diandian.bean.MyOrderInfo;
import com.quaralix.diandian.bean.MyOrderType;
import com.quaralix.diandian.dialog.MyCreateOrderDialog;
import com.quaralix.diandian.dialog.MyDialogUtils;
import com.quaralix.diandian.dialog.MyProgressDialog;
import com.quaralix.diandian.fragment.MenuFrag;
import com.quaralix.diandian.http.ClientLocationInfo;
import com.quaralix.diandian.http.MyHttpUtils;
import com.quaralix.diandian.listener.MyCameraChangeListener;
import com.quaralix.diandian.listener.MyDrawerLayoutListener;
import com.quaralix.diandian.listener.MyOrderListener;
import com.quaralix.diandian.listener.MyOrientationListener;
import com.quaralix.diandian.listener.MyPayResultInterface;
import com.quaralix.diandian.listener.MyRouteSearchListener;
import com.quaralix.diandian.menuActivity.MyCouponActivity;
import com.quaralix.diandian.menuActivity.MyDetailAmountActivity;
import com.quaralix.diandian.menuActivity.MyEvaluateActivity;
import com.quaralix.diandian.pace.MyAMapLocation;
import com.quaralix.diandian.receiver.NetReceiver;
import com.quaralix.diandian.service.MyWebSocketService;
import com.quaralix.diandian.utils.AMapUtil;
import com.quaralix.diandian.utils.DateTimePickUtils;
import com.quaralix.diandian.utils.ToastUtil;
import com.quaralix.diandian.view.RoundImageView;
import com.google.common.primitives.Ints;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The screen is also the map's location source, the order-state listener and the payment and
 * dialog callback, so all of these callbacks work on the same fields below.
 */
@SuppressWarnings({ "unused", "deprecation", "unchecked" })
public class MainActivity extends BaseActivity implements View.OnClickListener,
		LocationSource, AMap.OnInfoWindowClickListener, AMapLocationListener,
		MyOrderListener, MyDialogUtils.MyDialogInterface, MyPayResultInterface,
		AMap.OnMarkerClickListener, AMap.OnMapClickListener

{

	// City of the latest fix or reverse geocode; getIntentBundle passes it to the position picker.
	String city;
	// Message what codes for mainHandler; they must stay distinct because hasMessages and
	// removeMessages select messages by this value.
	private static final int DOWNLOAD_AD = 45;
	private static final int SHOW_CAR = 46;
	private static final int UPDATE_LOCATION = 41;
	private static final int UPDATE_ADCODE = 42;
	private static final int UPDATE_APP = 43;
	private static final String TAG = "BAIDUMAPFORTEST";
	private static final int REQUEST_ORDER_CANCELED = 220;
	private static final int SHOW_ORDER_ROUTE = 49;
	private static final int CHECK_IN_ORDER = 47;
	private static final int CHOOSE_PAY_CHANNEL = 30;
	private static final int CONFIRM_DAIFU = 31;
	private static final int CENTER_TO_MYLOCATION = 48;
	private static final int SHOW_DRIVER = 50;
	// Rebuilt from each successful fix with country, province, city, district, address and adcode.
	public MyAMapLocation myAMapLocation;

	MyOrderType mOrderType;
	private RelativeLayout rl_main;
	TextView tv_detail_amount, tv_zhuanChe_amount;
	ListView lv_type;

	RelativeLayout relative_actionbar;
	ImageButton head_actionbar;
	TextView city_actionbar;

	// True until the first good fix; it gates the one-time start of the timed tasks in
	// onLocationChanged and the location restart in onStart.
	private boolean isFirstIn = true;
	// Loop guards read by mainHandler: a loop posts its next run only while its flag is true, so
	// setting it false ends the loop after the current run.
	boolean showOrderRoute;
	boolean showDriver;
	boolean inOrder;
	AMapLocation mAMapLocation;
	private LatLng startLat;
	double length;
	private LatLng endLat;

	LatLng centerOfMap;
	List<PoiItem> pois;
	private MyRouteSearchListener myRouteSearchListener;
	private MyCameraChangeListener myCameraChangeListener;
	private MapView mMapView = null;
	private AMap aMap = null;
	private DrivePath mDrivePath;

	private MyLocationStyle myLocationStyle;
	private LayoutTransition transition;

	// Latest compass heading from MyOrientationListener; it rotates the location marker and is
	// uploaded as the direction.
	private float mCurrentX;
	private MyDrawerLayoutListener myDrawerLayoutListener;
	MenuFrag menuFrag;
	private FragmentManager mFragManager;
	private DrawerLayout mDrawerLayout;

	RelativeLayout rl_confirm;
	private RelativeLayout rl_location_main;
	LinearLayout ly_order_info, ly_orderType, rl_order_info, ly_order_top;
	private LinearLayout ly_centerOfMap;

	RoundImageView img_order_info_head, img_order_top_head;
	ImageView img_driver_phone, img_order_top_arr;

	ImageView img_zhuanChe_shuShi, img_zhuanChe_haoHua, img_zhuanChe_shangWu;

	BigDecimal decimal = new BigDecimal("123.1");
	boolean isLogining = true;

	TextView tv_confirm;
	public Intent mServiceIntents;
	LinearLayout rl_order_type;
	// The draft order; onOrderEndView replaces it with a fresh instance when an order ends.
	MyOrderInfo mOrderInfo;
	MyCouponInfo myCouponInfo;
	// Coupon sent with the next pay request; 0 means none, and it is reset after a successful
	// payment or a coupon error.
	int couponId;
	OrderMessageReceiver orderMessageReceiver;
	View daiJiaView, taxiView, kuaiCheView, zhuanCheView;
	TextView tv_daiJia_amount, tv_taxi_amount, tv_kuaiche_pinChe,
			tv_kuaiche_buPinChe;
	TextView tv_driver_name, tv_order_info_name, tv_order_info_plateNo,
			tv_color_brand_model;

	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	private LocationSource.OnLocationChangedListener mListener;
	private RouteSearch mRouteSearch;

	private Context context;
	private MyOrientationListener myOrientationListener;

	private LinearLayout ly_horizontal_scroll;
	private List<CarInfo> carInfos;
	// Car markers drawn by addCars; initMsg creates the list, so addCars and clearMarkers must not
	// run before it.
	List<Marker> carMarks;
	private LinearLayout route;
	private HorizontalScrollView type_scrollView;
	private View view_ly_type;
	private TextView positon;
	private TextView timeOfReach;
	private ImageButton showTime;
	private ImageButton hideTime;
	private TextView myPosition;
	private TextView myDestination;
	private TextView timeToGo;
	private ImageButton myLocation;
	private LinearLayout lyOfTime;
	private LinearLayout textInCenter;
	// Coordinates of the last good fix, uploaded by the UPDATE_LOCATION loop.
	LatLng updateLocLatlng;

	Client client;
	MyHttpUtils myHttpUtils;
	MyOrderDriver mOrderDriver;
	MyPayInfo mPayInfo;
	NetReceiver mNetReceiver = new NetReceiver();
	IntentFilter mNetFilter = new IntentFilter();

	// Built with the no-argument constructor while the activity is constructed on the main thread,
	// so it binds to the main looper and every case below runs on the UI thread.
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_CAR:

				// The flag is read again after the refresh so a hide request stops the
				// rescheduling; while it stays true the car markers refresh every 10 000 ms.
				if (showCar) {
					showCar(true);
					if (showCar) {
						mainHandler.sendEmptyMessageDelayed(SHOW_CAR, 10000);
					}
				}
				break;
			case UPDATE_LOCATION:
				// Uploads the cached fix, then reschedules itself every 60 000 ms with no flag
				// check; only removing the message stops it.
				updateLoc = true;
				upDateLocation(mAMapLocation, updateLocLatlng);
				mainHandler.sendEmptyMessageDelayed(UPDATE_LOCATION, 60000);
				break;
			case UPDATE_ADCODE:
				updateAdcode();
				break;
			case DOWNLOAD_AD:
				download();
				break;
			case UPDATE_APP:
				// "updatetime" defaults to 3 when absent, and 3 % 3 == 0, so a missing key runs
				// the update check; a stored 4 skips it and 6 runs it.
				final SharedPreferences pre = getSharedPreferences("user", 0);
				int i = pre.getInt("updatetime", 3);
				if (i % 3 == 0) {
					checkAppUpdate();
				}
				break;
			case SHOW_ORDER_ROUTE:

				// While showOrderRoute is true and driver data exists, recomputes the order route
				// and repeats every 2 * 60 * 1000 = 120 000 ms.
				if (showOrderRoute) {
					if (mOrderDriver != null) {

						searchOrderRoute(mOrderDriver);

						if (showOrderRoute) {
							mainHandler
									.sendEmptyMessageDelayed(
											SHOW_ORDER_ROUTE, 2 * 60 * 1000);
						}
					}
				}

				break;
			case CHECK_IN_ORDER:
				checkInOrder();
				break;
			case CENTER_TO_MYLOCATION:
				// Reads mAMapLocation directly, so this message must be posted only after a fix
				// exists; onLocationChanged posts it 3000 ms after the first fix.
				centerToMyLocation(aMap, mLocationClient, myOrientationListener,
						mAMapLocation.getLatitude(),
						mAMapLocation.getLongitude());
				setMyPositionInfo();
				break;
			case SHOW_DRIVER:
				// Driver loop: reloads the driver position every 20 000 ms while showDriver is
				// true; onOrderArrived clears the flag and drops the pending message.
				if (showDriver) {
					showDriver();
					if (showDriver) {
						mainHandler.sendEmptyMessageDelayed(SHOW_DRIVER,
								20 * 1000);
					}
				}
				break;
			}
		}
	};

	// Restores an order that was open when the screen started; onCreate posts it after 6000 ms.
	// Status 1 reopens the waiting dialog with the stored order id. Status 2, 3 or 7 shows the
	// pickup view. Status 4 builds MyPayInfo from the order and starts payment. Any other status,
	// or no unfinished order, leaves the screen in booking mode.
	private void checkInOrder() {
		mOrderDriver = myHttpUtils
				.getUnfinishedOrderDriver("http://203.0.113.1:8090/Jfinal/api/member/getOrder");

		if (mOrderDriver != null) {
			Log.i(TAG, "onCreate: " + mOrderDriver);
			int orderStatus = mOrderDriver.getOrderStatus();
			if (orderStatus == 1) {
				mOrderInfo.setOrderId(String.valueOf(mOrderDriver.getOrderId()));
				onOrderCreated(true);
			} else if (orderStatus > 1 && orderStatus < 4) {
				onOrderpickUp(true);
			} else if (orderStatus == 4) {
				mPayInfo = new MyPayInfo(mOrderDriver.getOrderId(),
						mOrderDriver.getPayChannel(), mOrderDriver.getRealPay());
				if (mPayInfo != null) {
					onOrderArrived(true, mPayInfo);
				}
			} else if (orderStatus == 7) {
				onOrderpickUp(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Step order matters: setUpMap assigns context and aMap for later steps, initView finds
		// the views the listeners write to, and initOrder creates mOrderInfo before
		// initServiceType stores the default type in it.
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_main);
		setUpMap(savedInstanceState);
		initActionBar();
		isFirstIn = true;
		myHttpUtils = new MyHttpUtils(this);
		registerMessageReceiver();
		mNetFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Network-change receiver; onDestroy unregisters it.
		registerReceiver(mNetReceiver, mNetFilter);
		showProgress(true, null);

		permissionLocation();
		checkOpenGps();

		initView();
		initMsg();

		initOrder();
		initServiceType();

		// Starts MyWebSocketService; onDestroy stops it with the same Intent.
		mServiceIntents = new Intent(this, MyWebSocketService.class);
		startService(mServiceIntents);

		setMyCameraChangeListenerListener();
		setMyRouteSearchListener();

		// One-shot deferred tasks: the unfinished-order check after 6000 ms and the update check
		// after 60 000 ms.
		sendEmptyMsgDelay(CHECK_IN_ORDER, 6000);
		sendEmptyMsgDelay(UPDATE_APP, 60000);

		// Closes the progress dialog opened above at the end of the same synchronous onCreate.
		showProgress(false, null);
	}

	private void initActionBar() {

		relative_actionbar = (RelativeLayout) findViewById(R.id.relative_actionbar);
		head_actionbar = (ImageButton) findViewById(R.id.head_actionbar);
		city_actionbar = (TextView) findViewById(R.id.city_actionbar);
		head_actionbar.setOnClickListener(this);
	}

	// Wires route results into pricing. Each result stores the path and sets the distance in
	// kilometres and the city code on mOrderInfo. It then requests fares, and a non-null fare list
	// rebuilds the fare panel and refreshes cars. Nothing happens while there is no fix.
	private void setMyRouteSearchListener() {
		mRouteSearch = new RouteSearch(context);
		myRouteSearchListener = new MyRouteSearchListener(aMap, context);
		mRouteSearch.setRouteSearchListener(myRouteSearchListener);

		myRouteSearchListener
				.setDrivePathListener(new MyRouteSearchListener.MyDrivePathListener() {

					@Override
					public void onDrivePath(DrivePath drivePath) {
						mDrivePath = drivePath;
						if (mDrivePath != null && mAMapLocation != null) {
							mOrderInfo.setDistance(AMapUtil
									.getKiloLength(drivePath.getDistance()));
							mOrderInfo.setCityCode(mAMapLocation.getAdCode());

							if (myHttpUtils == null) {
								myHttpUtils = new MyHttpUtils(
										MainActivity.this);
							}
							List<MyOrderAmount> mOrderAmount = myHttpUtils
									.getCalAmount(
											"http://203.0.113.1:8090/Jfinal/api/order/calamount",
											mOrderInfo);

							if (mOrderAmount != null) {
								setOrderTypeView(mOrderAmount);
								showCar(true);
							}
						}
					}
				});
	}

	// The reverse geocode of the map centre writes the first POI into the pickup field only while
	// that field is enabled and changeText is true. A manual pickup turns changeText off so
	// panning no longer overwrites it, and the city updates on every result.
	private void setMyCameraChangeListenerListener() {

		myCameraChangeListener = new MyCameraChangeListener(myPosition, context);
		aMap.setOnCameraChangeListener(myCameraChangeListener);
		myCameraChangeListener.setChangeText(true);

		myCameraChangeListener
				.getGeoCodeResultListener(new MyCameraChangeListener.GeoCodeResulutListener() {

					@Override
					public void getReverseGeoCodeResult(
							RegeocodeResult regeocodeResult) {
						if (regeocodeResult != null) {
							pois = regeocodeResult.getRegeocodeAddress()
									.getPois();
							if (myPosition.isEnabled()
									&& myCameraChangeListener.isChangeText()) {
								if (pois != null && !pois.isEmpty()) {
									mOrderInfo.setmPositionPoiItem(pois.get(0));
									myPosition.setText(pois.get(0).getTitle());
								}
							}
							city = regeocodeResult.getRegeocodeAddress()
									.getCity();
						}
					}

					@Override
					public void getLatlng(LatLng center) {
						centerOfMap = center;
					}
				});
	}

	// Returns null when there is no fix. Otherwise it requests cars around the fix for the current
	// order type id and also caches the list in the carInfos field. It requires mOrderInfo to hold
	// a type, which initServiceType sets.
	public List<CarInfo> getCarInfos() {
		List<CarInfo> carInfos;
		if (mAMapLocation == null) {
			carInfos = null;
		} else {
			LatLng leftUp = new LatLng(mAMapLocation.getLatitude() - 0.004,
					mAMapLocation.getLongitude() - 0.004);
			LatLng rightBottom = new LatLng(mAMapLocation.getLatitude() + 0.004,
					mAMapLocation.getLongitude() + 0.004);

			if (myHttpUtils == null) {
				myHttpUtils = new MyHttpUtils(context);
			}

			carInfos = myHttpUtils.getCarInfos(
					"http://203.0.113.1:8090/Jfinal/api/member/cars",
					mAMapLocation.getLatitude(),
					mAMapLocation.getLongitude(), mOrderInfo.getOrderType()
							.getType());
			this.carInfos = carInfos;
		}
		return carInfos;
	}

	// Clears the map and draws one marker per car, with the icon chosen by type id "1" to "4";
	// another id leaves the icon null. Each marker carries its CarInfo and is tracked in carMarks
	// so clearMarkers can remove it. Nothing is drawn unless mOrderInfo has a type and a type id.
	private void addCars(List<CarInfo> carInfos) {
		aMap.clear(true);
		if (mOrderInfo != null && mOrderInfo.getOrderType() != null) {
			if (mOrderInfo.getOrderType().getType() != null) {
				BitmapDescriptor car = null;
				switch (mOrderInfo.getOrderType().getType()) {
				case "2":
					car = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_daijia);
					break;
				case "3":
					car = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_taxi);
					break;
				case "1":
					car = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_zhuanche);
					break;
				case "4":
					car = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_kuaiche);
					break;

				default:
					break;
				}

				for (CarInfo carInfo : carInfos) {
					LatLng latlng = new LatLng(carInfo.getLatitude(),
							carInfo.getLongitude());
					MarkerOptions options = new MarkerOptions().icon(car)
							.position(latlng);
					Marker marker = aMap.addMarker(options);
					// Rotation is fixed at 0; the double goes through a string to become 0.0f.
					double rotateAngle = 0;
					marker.setRotateAngle(Float.parseFloat(rotateAngle + ""));
					marker.setObject(carInfo);
					carMarks.add(marker);
				}
			}

		}
	}

	MyDialogUtils mDialogUtils;
	BitmapDescriptor mDestinationMarker;
	// Marker of the assigned driver, replaced on every driver refresh and used by the marker and
	// map click handlers.
	Marker mDriverMarker;

	// Uploads position, speed, compass heading and location type as strings; it does nothing if
	// either the fix or the coordinates are missing.
	private void upDateLocation(AMapLocation mAMapLocation,
			LatLng updateLocLatlng) {
		if (mAMapLocation != null) {
			if (updateLocLatlng != null) {
				String longitude = updateLocLatlng.longitude + "";
				String latitude = updateLocLatlng.latitude + "";
				String speed = mAMapLocation.getSpeed() + "";
				String direction = mCurrentX + "";
				ClientLocationInfo locationInfo = new ClientLocationInfo(
						longitude, latitude, speed, direction,
						mAMapLocation.getLocationType());
				if (myHttpUtils == null) {
					myHttpUtils = new MyHttpUtils(context);
				}
				Log.i(TAG, "upDateLocation: diandian:" + locationInfo);
				myHttpUtils
						.upDateLocation(
								"http://203.0.113.1:8090/Jfinal/api/member/update/location",
								locationInfo);
			}
		}
	}

	// Login flag checked by onClick; it starts as true.
	public void setLogining(boolean isLoging) {
		this.isLogining = isLoging;
	}

	public boolean getLogining() {
		return isLogining;
	}

	// 判断登录
	@Override
	public void onClick(View v) {

		// When not logged in, toLogin opens the login screen and finishes, and the return below
		// stops the click.
		toLogin();
		if (!isLogining) {
			return;
		}

		switch (v.getId()) {
		case R.id.head_actionbar:

			// The menu fragment is added on first use and replaced on later opens, both on the
			// back stack, before the left drawer opens. initView already creates menuFrag, so the
			// replace branch is the usual one.
			if (menuFrag == null) {
				menuFrag = new MenuFrag();
				mFragManager.beginTransaction()
						.add(R.id.left_menu, menuFrag, "menuFrag")
						.addToBackStack(null).show(menuFrag).commit();
			} else {
				mFragManager.beginTransaction()
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
						.replace(R.id.left_menu, menuFrag, "menuFrag")
						.addToBackStack(null).show(menuFrag).commit();
			}
			mDrawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.ly_order_top:
			showDetailOrderView = !showDetailOrderView;
			showDetailOrderView(showDetailOrderView);
			break;
		case R.id.img_driver_phone:
			if (mOrderDriver != null) {
				// Asks for the call permission before dialing the driver's number.
				permissionCallPhone();
				callPhone(mOrderDriver.getPhone());
			}

			break;
		case R.id.tv_confirm:

			if (myHttpUtils == null) {
				myHttpUtils = new MyHttpUtils(context);
			}
			if (mOrderInfo != null) {
				// A departure text longer than six characters gains ":00" so a picked hour and
				// minute carry seconds; the default "现在" has two characters and passes unchanged.
				String setOutTime = timeToGo.getText().toString();
				if (setOutTime.length() > 6) {
					setOutTime = setOutTime + ":00";
				}
				mOrderInfo.setSetOutTime(setOutTime);
				// The result list holds a status first and the order id second. Only an "ok"
				// status, in any case, stores the id and opens the waiting dialog; any other
				// result leaves the draft as it was.
				List<String> result = myHttpUtils.createOrder(
						"http://203.0.113.1:8090/Jfinal/api/order/create",
						mOrderInfo);

				if (result != null) {
					if (result.get(0).equalsIgnoreCase("ok")) {
						mOrderInfo.setOrderId(result.get(1));
						onOrderCreated(true);
					}
				}
			}

			break;
		case R.id.myPosition:
			// The picker opens with request code 5 only when there is a fix with a non-empty city;
			// otherwise a toast shows. The destination case below works the same way with code 6.
			if (mAMapLocation != null) {
				if (!mAMapLocation.getCity().equals("")) {
					Class c = ChoosePosition.class;
					Bundle bundle_posi = getIntentBundle("myPosition",
							mAMapLocation);
					intentActivityWithBundleForResult(this, c, 5, bundle_posi);
				} else {
					ToastUtil.show(this, "未获取到位置信息");
				}
			} else {
				ToastUtil.show(this, "未获取到位置信息");
			}
			break;
		case R.id.myDestination:
			if (mAMapLocation != null) {
				if (!mAMapLocation.getCity().equals("")) {
					Class c = ChoosePosition.class;
					Bundle bundle_desti = getIntentBundle("myDestination",
							mAMapLocation);
					intentActivityWithBundleForResult(this, c, 6, bundle_desti);
				} else {
					ToastUtil.show(this, "未获取到位置信息");
				}
			} else {
				ToastUtil.show(this, "未获取到位置信息");
			}
			break;
		case R.id.showTime:
			lyOfTime.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_detail_amount:
			// Opens the fare breakdown with the selected amount and type id; it does nothing
			// before a fare is chosen.
			if (mOrderInfo != null) {
				if (mOrderInfo.getMyOrderAmount() != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("amount", mOrderInfo.getMyOrderAmount());
					bundle.putString("orderType", mOrderInfo.getOrderType().getType());
					Intent amountIntent = new Intent(this,
							MyDetailAmountActivity.class);
					amountIntent.putExtra("bundle", bundle);
					startActivity(amountIntent);
				}
			}

			break;
		case R.id.myLocation:
			if (mAMapLocation != null) {
				centerToMyLocation(aMap, mLocationClient, myOrientationListener,
						mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
			}
			break;
		case R.id.timeToGo:
			// The picker writes the chosen time into timeToGo, which the confirm button reads.
			DateTimePickUtils dateTimePicKDialog = new DateTimePickUtils(this,
					null, timeToGo);
			dateTimePicKDialog.dateTimePicKDialog();
			break;
		case R.id.hideTime:
			lyOfTime.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// Builds the position picker's arguments: the mode string tells the picker which field it
	// fills, and the coordinates are added only when a fix exists.
	private Bundle getIntentBundle(String choose, AMapLocation aMapLocation) {

		Bundle bundle = new Bundle();
		bundle.putString("choose", choose);
		bundle.putString("city", city);
		if (aMapLocation != null) {
			bundle.putDouble("myLatitude", aMapLocation.getLatitude());
			bundle.putDouble("myLongitude", aMapLocation.getLongitude());
		}

		return bundle;
	}

	// Starts an async driving search from pickup to destination. The listener from
	// setMyRouteSearchListener receives the result and prices the trip. Both POIs and both text
	// fields must be set, or only a call with showRoute true shows a toast; callers pass false to
	// price without drawing.
	public void routeSearch(boolean showRoute) {

		if (mOrderInfo != null && mOrderInfo.getmPositionPoiItem() != null
				&& mOrderInfo.getmDestinationPoiItem() != null
				&& !myDestination.getText().toString().equals("")
				&& !myPosition.getText().toString().equals("")) {
			myRouteSearchListener.setShowRoute(showRoute);

			LatLonPoint startPoint = mOrderInfo.getmPositionPoiItem()
					.getLatLonPoint();
			LatLonPoint endPoint = mOrderInfo.getmDestinationPoiItem()
					.getLatLonPoint();
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
					startPoint, endPoint);
			// Mode 0, no waypoints, no avoided areas and an empty avoid-road string.
			RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(
					fromAndTo, 0, null, null, "");
			mRouteSearch.calculateDriveRouteAsyn(routeQuery);

		} else {
			if (showRoute) {
				ToastUtil.show(MainActivity.this, "请先设置起始点");
			}
		}
	}

	// Overload used for an accepted order; it always draws the route and does nothing until
	// setMyRouteSearchListener has created the search objects.
	private void routeSearch(LatLonPoint start, List<LatLonPoint> passedByPoints,
			LatLonPoint end) {
		if (myRouteSearchListener != null && mRouteSearch != null) {
			myRouteSearchListener.setShowRoute(true);
			
			RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start,
					end);
			RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(
					fromAndTo, 0, passedByPoints, null, "");
			mRouteSearch.calculateDriveRouteAsyn(routeQuery);
		}
	}
	
	private void searchOrderRoute(MyOrderDriver mOrderDriver) {
		Log.i(TAG, "searchOrderRoute: ");
		// Needs both end points of the driver order; otherwise no search starts.
		if (mOrderDriver != null) {
			if (mOrderDriver.getStart() != null
					&& mOrderDriver.getEnd() != null) {
				LatLonPoint start = mOrderDriver.getStart();
				LatLonPoint end = mOrderDriver.getEnd();
				routeSearch(start, null, end);
			}
		}
	}
	
	public void toLogin() {

		// When not logged in, shows a toast, opens LoginActivity and finishes this screen.
		if (isLogining == false) {
			Toast.makeText(this, "请先登陆", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 5 and 6 come from the position picker and 8 from the coupon list. An extra
		// "key" of "noChoice" means the rider backed out and nothing changes; otherwise the key
		// must name the mode matching the result code.
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			String value = data.getStringExtra("key");
			if (value != null && value.equals("noChoice")) {
				Log.i(TAG, "onActivityResult: noChoice");
				return;
			}
			Bundle bundle = data.getBundleExtra("bundle");
			switch (resultCode) {
			case 5:
				// A manual pickup stops camera moves from rewriting the pickup and hides the
				// centre pin. If a destination is already set, the trip is re-priced without
				// drawing and the camera recentres on the fix.
				if (value.equals("myPosition")) {
					PoiItem mPositionPoiItem = bundle.getParcelable("PoiInfo");
					mOrderInfo.setmPositionPoiItem(mPositionPoiItem);
					Log.i(TAG, "onActivityResult: "
							+ mPositionPoiItem.getTitle());
					myPosition.setText(mPositionPoiItem.getTitle());
					myCameraChangeListener.setChangeText(false);
					ly_centerOfMap.setVisibility(View.GONE);

					if (rl_confirm.getVisibility() == View.GONE) {
						rl_confirm.setVisibility(View.VISIBLE);
						tv_confirm.setVisibility(View.VISIBLE);
					}

					if (mOrderInfo.getmDestinationPoiItem() != null) {
						routeSearch(false);
						centerToMyLocation(aMap, mLocationClient,
								myOrientationListener,
								mAMapLocation.getLatitude(),
								mAMapLocation.getLongitude());
					}
				}
				break;
			case 6:
				// A destination always shows the confirm bar and starts pricing; routeSearch
				// itself skips the search when the pickup is missing.
				if (value.equals("myDestination")) {
					PoiItem mDestinationPoiItem = bundle
							.getParcelable("PoiInfo");
					mOrderInfo.setmDestinationPoiItem(mDestinationPoiItem);
					myDestination.setText(mDestinationPoiItem.getTitle());
					myCameraChangeListener.setChangeText(false);
					rl_confirm.setVisibility(View.VISIBLE);
					tv_confirm.setVisibility(View.VISIBLE);

					routeSearch(false);

					centerToMyLocation(aMap, mLocationClient,
							myOrientationListener, mAMapLocation.getLatitude(),
							mAMapLocation.getLongitude());
				}
				break;
			case 8:
				// The sentinel 999999 means no coupon and sets couponId to 0. Any other value
				// indexes the coupon list fetched in onOrderArrived. The pay-channel dialog then
				// opens for the pending mPayInfo.
				int position = data.getIntExtra("positionOfCoupon", 0);
				if (position == 999999) {
					couponId = 0;
				} else {
					if (myCouponInfo != null && myCouponInfo.getCouponInfos() != null) {
						if (myCouponInfo.getCouponInfos().size() > 0) {
							MyCouponInfo.CouponInfo couponInfo = (MyCouponInfo.CouponInfo) myCouponInfo
									.getCouponInfos().get(position);
							couponId = couponInfo.getId();
						}

					}
				}
				if (mDialogUtils == null) {
					mDialogUtils = new MyDialogUtils(this);
				}
				mDialogUtils.payChannelConfirm(mPayInfo.getOrderId(),
						mPayInfo.getRealPay(), CHOOSE_PAY_CHANNEL, MainActivity.this);
				break;
			}
		}
	}

	private void addDestinationMarker(PoiItem mDestinationPoiItem) {

		// Replaces everything on the map with a single destination marker at z-index 5.
		mDestinationMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_destination);
		aMap.clear();
		LatLng latLng = new LatLng(mDestinationPoiItem.getLatLonPoint()
				.getLatitude(), mDestinationPoiItem.getLatLonPoint()
				.getLongitude());
		MarkerOptions options = new MarkerOptions().position(latLng).icon(
				mDestinationMarker);
		options.zIndex(5);
		aMap.addMarker(options);

	}

	// Hides the type and fare panels and clears the destination, so pricing needs a new
	// destination. The detail-amount view is looked up on first use.
	private void hidePinChe() {
		ly_orderType.setVisibility(View.GONE);
		rl_confirm.setVisibility(View.GONE);
		if (tv_detail_amount == null) {
			tv_detail_amount = (TextView) findViewById(R.id.tv_detail_amount);
			tv_detail_amount.setOnClickListener(this);
		}
		tv_detail_amount.setVisibility(View.GONE);
		if (myDestination != null) {
			mOrderInfo.setmDestinationPoiItem(null);
			myDestination.setText("");
			myDestination.setHint("目的地");
		}

	}

	// Shown after fares arrive; unlike hidePinChe it keeps the destination.
	private void showPinChe() {
		ly_orderType.setVisibility(View.VISIBLE);
		rl_confirm.setVisibility(View.VISIBLE);
		if (tv_detail_amount == null) {
			tv_detail_amount = (TextView) findViewById(R.id.tv_detail_amount);
			tv_detail_amount.setOnClickListener(this);
		}
		tv_detail_amount.setVisibility(View.VISIBLE);

	}

	private void confirm2hide() {
		ly_centerOfMap.setVisibility(View.GONE);
		rl_location_main.setVisibility(View.GONE);
	}

	private void confirm2show() {
		ly_centerOfMap.setVisibility(View.VISIBLE);
		rl_location_main.setVisibility(View.VISIBLE);
	}

	// Fares kept for the pinChe and buPinChe buttons; their listeners are built once and read
	// these fields, not the list passed at that time.
	private MyOrderAmount mPinCheAmount, mBuPinCheAmount;

	// Splits fares by typeId: "0" becomes the buPinChe fare and any other id the pinChe fare, with
	// a later entry overwriting an earlier one. With no sub-type chosen yet, "1" (pinChe) is
	// selected. The view and its buttons are created on the first call only; later calls refresh
	// texts and colours.
	private void setKuaiCheView(List<MyOrderAmount> mOrderAmount) {

		MyOrderAmount pinCheAmount = null, buPinCheAmount = null;
		for (int i = 0; i < mOrderAmount.size(); i++) {
			if (mOrderAmount.get(i).getTypeId().equals("0")) {
				buPinCheAmount = mOrderAmount.get(i);
			} else {
				pinCheAmount = mOrderAmount.get(i);
			}
		}
		mPinCheAmount = pinCheAmount;
		mBuPinCheAmount = buPinCheAmount;

		if (mOrderInfo.getOrderType() != null) {
			if (mOrderInfo.getOrderType().getOrderType() == null) {
				mOrderInfo.getOrderType().setOrderType("1");
				mOrderInfo.setPinChe(true);
				mOrderInfo.setTotalAmount(pinCheAmount.getTotalAmount());
				mOrderInfo.setMyOrderAmount(pinCheAmount);
				if (tv_confirm != null) {
					tv_confirm
							.setText(Html
									.fromHtml("确认拼车<small><small>(您最多可带1人)</small></small>"));
				}
			} else {
				if (tv_kuaiche_pinChe != null) {
					// Re-applies the earlier choice to the new fares; any sub-type other than "1"
					// is treated as buPinChe.
					if (mOrderInfo.getOrderType().getOrderType()
							.equals("1")) {
						mOrderInfo.setTotalAmount(pinCheAmount.getTotalAmount());
						mOrderInfo.setMyOrderAmount(pinCheAmount);
						tv_kuaiche_pinChe
								.setTextColor(getResources().getColor(
										R.color.colorPinChe));
						tv_kuaiche_buPinChe.setTextColor(Color.BLACK);
						tv_confirm
								.setText(Html
										.fromHtml("确认拼车<small><small>(您最多可带1人)</small></small>"));
					} else {
						mOrderInfo.setTotalAmount(buPinCheAmount.getTotalAmount());
						mOrderInfo.setMyOrderAmount(buPinCheAmount);
						tv_kuaiche_pinChe.setTextColor(Color.BLACK);
						tv_kuaiche_buPinChe.setTextColor(getResources()
								.getColor(R.color.colorPinChe));
						tv_confirm.setText(Html.fromHtml("呼叫快车"));
					}
					tv_kuaiche_pinChe.setText(Html.fromHtml("拼车<br/><big>约"
							+ pinCheAmount.getTotalAmount() + "元</big>"));
					tv_kuaiche_buPinChe.setText(Html.fromHtml("不拼车<br/><big>约"
							+ buPinCheAmount.getTotalAmount() + "元</big>"));
				}

			}
		}

		if (kuaiCheView == null) {
			kuaiCheView = LayoutInflater.from(MainActivity.this).inflate(
					R.layout.item_kuaiche, null);
			tv_kuaiche_pinChe = (TextView) kuaiCheView
					.findViewById(R.id.tv_kuaiche_pinChe);
			tv_kuaiche_buPinChe = (TextView) kuaiCheView
					.findViewById(R.id.tv_kuaiche_buPinChe);

			tv_kuaiche_pinChe.setText(Html.fromHtml("拼车<br/><big>约"
					+ pinCheAmount.getTotalAmount() + "元</big>"));
			tv_kuaiche_buPinChe.setText(Html.fromHtml("不拼车<br/><big>约"
					+ buPinCheAmount.getTotalAmount() + "元</big>"));
			tv_kuaiche_pinChe
					.setTextColor(getResources().getColor(R.color.colorPinChe));
			tv_kuaiche_buPinChe.setTextColor(Color.BLACK);

			// Selects sub-type "1", sets the pinChe flag, applies the stored pinChe fare and
			// highlights this button.
			tv_kuaiche_pinChe.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOrderInfo.getOrderType().setOrderType("1");
					mOrderInfo.setPinChe(true);
					mOrderInfo.setTotalAmount(mPinCheAmount
							.getTotalAmount());
					mOrderInfo
							.setMyOrderAmount(mPinCheAmount);
					tv_kuaiche_pinChe.setTextColor(getResources().getColor(
							R.color.colorPinChe));
					tv_kuaiche_buPinChe.setTextColor(Color.BLACK);
					tv_confirm
							.setText(Html
									.fromHtml("确认拼车<small><small>(您最多可带1人)</small></small>"));
				}
			});
			// Selects sub-type "0", clears the pinChe flag and applies the stored buPinChe fare.
			tv_kuaiche_buPinChe.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOrderInfo.getOrderType().setOrderType("0");
					mOrderInfo.setPinChe(false);
					mOrderInfo.setTotalAmount(mBuPinCheAmount
							.getTotalAmount());
					mOrderInfo
							.setMyOrderAmount(mBuPinCheAmount);
					tv_kuaiche_pinChe.setTextColor(Color.BLACK);
					tv_kuaiche_buPinChe.setTextColor(getResources().getColor(
							R.color.colorPinChe));
					tv_confirm.setText(Html.fromHtml("呼叫快车"));
				}
			});
			// Appended to ly_orderType once; setOrderTypeView then only toggles its visibility.
			ly_orderType.addView(kuaiCheView, ly_orderType.getChildCount());
		}
	}

	private MyOrderAmount mShuShiAmount, mHaoHuaAmount, mShangWuAmount;

	// typeId 37: 豪华型, 43: 舒适型, 45: 七座商务型
	private void setZhuanCheView(List<MyOrderAmount> mOrderAmount) {

		// With no sub-type chosen yet, "43" is the default. The views and listeners are created on
		// the first call only and read the stored fare fields, so later calls refresh the texts
		// and highlights.
		MyOrderAmount shuShiAmount = null, haoHuaAmount = null, shangWuAmount = null;
		for (int i = 0; i < mOrderAmount.size(); i++) {
			if (mOrderAmount.get(i).getTypeId().equals("37")) {
				haoHuaAmount = mOrderAmount.get(i);
			} else if (mOrderAmount.get(i).getTypeId().equals("43")) {
				shuShiAmount = mOrderAmount.get(i);
			} else if (mOrderAmount.get(i).getTypeId().equals("45")) {
				shangWuAmount = mOrderAmount.get(i);
			}
		}
		mShuShiAmount = shuShiAmount;
		mHaoHuaAmount = haoHuaAmount;
		mShangWuAmount = shangWuAmount;

		if (mOrderInfo.getOrderType() != null) {
			if (mOrderInfo.getOrderType().getOrderType() == null) {
				mOrderInfo.getOrderType().setOrderType("43");
				mOrderInfo.setPinChe(false);
				mOrderInfo.setTotalAmount(shuShiAmount.getTotalAmount());
				mOrderInfo.setMyOrderAmount(shuShiAmount);
				if (tv_zhuanChe_amount != null) {
					tv_zhuanChe_amount.setText(Html
							.fromHtml("舒适型 约 <font color='#Fe8a03'>"
									+ shuShiAmount.getTotalAmount()
									+ "</font> 元"));
				}
			} else {
				if (img_zhuanChe_shuShi != null) {
					// Re-applies the stored sub-type to the new fares. "43", "37" or "45" each set
					// the total, the price line and the highlighted image; any other value changes
					// nothing here.
					if (mOrderInfo.getOrderType().getOrderType()
							.equals("43")) {
						mOrderInfo.setTotalAmount(shuShiAmount.getTotalAmount());
						mOrderInfo.setMyOrderAmount(shuShiAmount);
						tv_zhuanChe_amount.setText(Html
								.fromHtml("舒适型 约 <font color='#Fe8a03'>"
										+ shuShiAmount.getTotalAmount()
										+ "</font> 元"));
						img_zhuanChe_shuShi
								.setBackgroundResource(R.drawable.img_shushi_selected);
						img_zhuanChe_haoHua
								.setBackgroundResource(R.drawable.img_haohua_unselected);
						img_zhuanChe_shangWu
								.setBackgroundResource(R.drawable.img_shangwu_unselected);

					} else if (mOrderInfo.getOrderType()
							.getOrderType().equals("37")) {
						mOrderInfo.setTotalAmount(haoHuaAmount.getTotalAmount());
						mOrderInfo.setMyOrderAmount(haoHuaAmount);
						tv_zhuanChe_amount.setText(Html
								.fromHtml("豪华型 约 <font color='#Fe8a03'>"
										+ haoHuaAmount.getTotalAmount()
										+ "</font> 元"));
						img_zhuanChe_shuShi
								.setBackgroundResource(R.drawable.img_shushi_unselected);
						img_zhuanChe_haoHua
								.setBackgroundResource(R.drawable.img_haohua_selected);
						img_zhuanChe_shangWu
								.setBackgroundResource(R.drawable.img_shangwu_unselected);
					} else if (mOrderInfo.getOrderType()
							.getOrderType().equals("45")) {
						mOrderInfo.setTotalAmount(shangWuAmount.getTotalAmount());
						mOrderInfo.setMyOrderAmount(shangWuAmount);
						tv_zhuanChe_amount.setText(Html
								.fromHtml("七座商务型 约 <font color='#Fe8a03'>"
										+ shangWuAmount.getTotalAmount()
										+ "</font> 元"));
						img_zhuanChe_shuShi
								.setBackgroundResource(R.drawable.img_shushi_unselected);
						img_zhuanChe_haoHua
								.setBackgroundResource(R.drawable.img_haohua_unselected);
						img_zhuanChe_shangWu
								.setBackgroundResource(R.drawable.img_shangwu_selected);
					}
				}

			}
		}

		if (zhuanCheView == null) {
			zhuanCheView = LayoutInflater.from(MainActivity.this).inflate(
					R.layout.item_zhuanche, null);
			img_zhuanChe_shuShi = (ImageView) zhuanCheView
					.findViewById(R.id.img_zhuanChe_shuShi);
			img_zhuanChe_haoHua = (ImageView) zhuanCheView
					.findViewById(R.id.img_zhuanChe_haoHua);
			img_zhuanChe_shangWu = (ImageView) zhuanCheView
					.findViewById(R.id.img_zhuanChe_shangWu);
			tv_zhuanChe_amount = (TextView) zhuanCheView
					.findViewById(R.id.tv_zhuanChe_amount);

			img_zhuanChe_shuShi
					.setBackgroundResource(R.drawable.img_shushi_selected);
			img_zhuanChe_haoHua
					.setBackgroundResource(R.drawable.img_haohua_unselected);
			img_zhuanChe_shangWu
					.setBackgroundResource(R.drawable.img_shangwu_unselected);
			tv_zhuanChe_amount.setText(Html
					.fromHtml("舒适型 约 <font color='#Fe8a03'>"
							+ shuShiAmount.getTotalAmount() + "</font> 元"));

			ly_orderType.addView(zhuanCheView, ly_orderType.getChildCount());

			// Each image selects its sub-type, clears the pinChe flag, applies its stored fare and
			// highlights only itself.
			img_zhuanChe_shuShi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOrderInfo.getOrderType().setOrderType("43");
					mOrderInfo.setPinChe(false);
					mOrderInfo.setTotalAmount(mShuShiAmount
							.getTotalAmount());
					mOrderInfo.setMyOrderAmount(mShuShiAmount);

					tv_zhuanChe_amount.setText(Html
							.fromHtml("舒适型 约 <font color='#Fe8a03'>"
									+ mShuShiAmount.getTotalAmount()
									+ "</font> 元"));
					img_zhuanChe_shuShi
							.setBackgroundResource(R.drawable.img_shushi_selected);
					img_zhuanChe_haoHua
							.setBackgroundResource(R.drawable.img_haohua_unselected);
					img_zhuanChe_shangWu
							.setBackgroundResource(R.drawable.img_shangwu_unselected);
				}
			});
			img_zhuanChe_haoHua.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOrderInfo.getOrderType().setOrderType("37");
					mOrderInfo.setPinChe(false);
					mOrderInfo.setTotalAmount(mHaoHuaAmount
							.getTotalAmount());
					mOrderInfo.setMyOrderAmount(mHaoHuaAmount);
					tv_zhuanChe_amount.setText(Html
							.fromHtml("豪华型 约 <font color='#Fe8a03'>"
									+ mHaoHuaAmount.getTotalAmount()
									+ "</font> 元"));
					img_zhuanChe_shuShi
							.setBackgroundResource(R.drawable.img_shushi_unselected);
					img_zhuanChe_haoHua
							.setBackgroundResource(R.drawable.img_haohua_selected);
					img_zhuanChe_shangWu
							.setBackgroundResource(R.drawable.img_shangwu_unselected);
				}
			});
			img_zhuanChe_shangWu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOrderInfo.getOrderType().setOrderType("45");
					mOrderInfo.setPinChe(false);
					mOrderInfo.setTotalAmount(mShangWuAmount
							.getTotalAmount());
					mOrderInfo
							.setMyOrderAmount(mShangWuAmount);
					tv_zhuanChe_amount
							.setText(Html
									.fromHtml("七座商务型 约 <font color='#Fe8a03'>"
											+ mShangWuAmount
													.getTotalAmount()
											+ "</font> 元"));
					img_zhuanChe_shuShi
							.setBackgroundResource(R.drawable.img_shushi_unselected);
					img_zhuanChe_haoHua
							.setBackgroundResource(R.drawable.img_haohua_unselected);
					img_zhuanChe_shangWu
							.setBackgroundResource(R.drawable.img_shangwu_selected);
				}
			});
		}
		// Unlike the fare text, the confirm label is reset on every call.
		tv_confirm.setText(Html.fromHtml("呼叫专车"));
	}

	private void setDaiJiaView(List<MyOrderAmount> mOrderAmount) {

		// The list must hold at least one entry; the first fare is used and the sub-type is fixed
		// at "40". The view is inflated and appended once.
		MyOrderAmount daiJiaAmount = mOrderAmount.get(0);
		if (daiJiaView == null) {
			daiJiaView = LayoutInflater.from(MainActivity.this).inflate(
					R.layout.item_daijia, null);
			tv_daiJia_amount = (TextView) daiJiaView
					.findViewById(R.id.tv_daiJia_amount);

			ly_orderType.addView(daiJiaView, ly_orderType.getChildCount());

		}
		if (mOrderInfo.getOrderType() != null) {
			mOrderInfo.getOrderType().setOrderType("40");
			mOrderInfo.setPinChe(false);
			mOrderInfo.setTotalAmount(daiJiaAmount.getTotalAmount());
			mOrderInfo.setMyOrderAmount(daiJiaAmount);

		}
		tv_daiJia_amount.setText(Html.fromHtml("约 <font color='#Fe8a03'>"
				+ daiJiaAmount.getTotalAmount() + "</font> 元"));
		tv_confirm.setText(Html.fromHtml("呼叫代驾"));
	}

	private void setTaxiView(List<MyOrderAmount> mOrderAmount) {

		// Same pattern as setDaiJiaView with sub-type "42" and the taxi layout.
		MyOrderAmount taxiAmount = mOrderAmount.get(0);
		if (taxiView == null) {
			taxiView = LayoutInflater.from(MainActivity.this).inflate(
					R.layout.item_taxi, null);
			tv_taxi_amount = (TextView) taxiView
					.findViewById(R.id.tv_taxi_amount);

			ly_orderType.addView(taxiView, ly_orderType.getChildCount());

		}
		if (mOrderInfo.getOrderType() != null) {
			mOrderInfo.getOrderType().setOrderType("42");
			mOrderInfo.setPinChe(false);
			mOrderInfo.setTotalAmount(taxiAmount.getTotalAmount());
			mOrderInfo.setMyOrderAmount(taxiAmount);
		}

		tv_taxi_amount.setText(Html.fromHtml("约 <font color='#Fe8a03'>"
				+ taxiAmount.getTotalAmount() + "</font> 元"));
		tv_confirm.setText(Html.fromHtml("呼叫出租车"));
	}

	private void setOrderTypeView(List<MyOrderAmount> mOrderAmount) {

		// Hides every fare view before showing the one that matches.
		if (ly_orderType.getChildCount() != 0) {
			for (int i = 0; i < ly_orderType.getChildCount(); i++) {
				ly_orderType.getChildAt(i).setVisibility(View.GONE);
			}
		}

		// Type names are tested for "快车", "专车", "代驾" and "出租车" in that order, and the first match
		// wins. A name matching none leaves all hidden, while the panel and confirm bar below are
		// still shown.
		if (mOrderInfo.getOrderType().getName().contains("快车")) {
			setKuaiCheView(mOrderAmount);
			kuaiCheView.setVisibility(View.VISIBLE);
		} else if (mOrderInfo.getOrderType().getName().contains("专车")) {
			setZhuanCheView(mOrderAmount);
			zhuanCheView.setVisibility(View.VISIBLE);
		} else if (mOrderInfo.getOrderType().getName().contains("代驾")) {
			setDaiJiaView(mOrderAmount);
			daiJiaView.setVisibility(View.VISIBLE);
		} else if (mOrderInfo.getOrderType().getName().contains("出租车")) {
			setTaxiView(mOrderAmount);
			taxiView.setVisibility(View.VISIBLE);
		}

		showPinChe();
	}

	private void toPay(String orderInfo, MyPayResultInterface myPayResultInterface) {

		// Passes the order string returned by the pay endpoint to the Alipay helper; the outcome
		// comes back through payResult.
		Alipay alipay = new Alipay(this);
		alipay.payV2(orderInfo, myPayResultInterface);
	}

	private void download() {
		downloadStartAD(mAMapLocation);
		downloadMainAD(mAMapLocation);
	}

	private void updateAdcode() {

		// Loads the member once and caches it in client.
		if (client == null) {
			if (myHttpUtils == null) {
				myHttpUtils = new MyHttpUtils(context);
			}
			client = myHttpUtils
					.getClientByGET("http://203.0.113.1:8090/Jfinal/api/member");
		}
		if (client != null) {
			// updateAdCode runs only when the member's company field is the literal text "null".
			if (client.getCompany().equals("null")) {
				updateAdCode(client, mAMapLocation);
			}
		}
	}

	// -------定位接口--------

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The map calls this once it has a location source and my-location is on. The client is
		// created once and delivers high-accuracy fixes every 4000 ms to onLocationChanged.
		mListener = listener;
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(context);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mLocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mLocationOption.setInterval(4000);
			mLocationClient.setLocationOption(mLocationOption);
			mLocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		// Drops the map listener and tears down the client; nulling it lets a later activate build
		// a new one.
		mListener = null;
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Before the first fix, restarts location and orientation updates when the screen returns;
		// afterwards only onResume restarts location.
		if (isFirstIn) {
			if (aMap != null) {
				aMap.setMyLocationEnabled(true);
				if (mLocationClient != null) {
					if (!mLocationClient.isStarted()) {
						mLocationClient.startLocation();
					}
				}
				if (myOrientationListener != null) {
					if (!myOrientationListener.isStarted()) {
						myOrientationListener.start();
					}
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// Car loop guard: true while nearby cars refresh every 10 000 ms.
	boolean showCar;
	boolean updateLoc;
	// Toggled by taps on the driver card header.
	private boolean showDetailOrderView;

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		myCameraChangeListener = null;
		myOrientationListener = null;
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
		}
		deactivate();
		// Each receiver is unregistered and nulled so the pairing with its registration holds.
		if (orderMessageReceiver != null) {
			unregisterReceiver(orderMessageReceiver);
			orderMessageReceiver = null;
		}
		if (mNetReceiver != null) {
			unregisterReceiver(mNetReceiver);
			mNetReceiver = null;
		}

		// Stops the socket service started in onCreate.
		if (mServiceIntents != null) {
			stopService(mServiceIntents);
		}
		// Dropping every pending message stops all polling loops, since each loop continues only
		// by posting its next message.
		mainHandler.removeCallbacksAndMessages(null);
		if (mainHandler != null) {
			if (mainHandler.hasMessages(UPDATE_LOCATION)) {
				Log.i(TAG, "onDestroy: 22");
				updateLoc = false;
				mainHandler.removeMessages(UPDATE_LOCATION);
			}
			if (mainHandler.hasMessages(UPDATE_ADCODE)) {
				Log.i(TAG, "onDestroy: 33");
				mainHandler.removeMessages(UPDATE_ADCODE);
			}
			if (mainHandler.hasMessages(UPDATE_APP)) {
				Log.i(TAG, "onDestroy: 44");
				mainHandler.removeMessages(UPDATE_APP);
			}
			if (mainHandler.hasMessages(DOWNLOAD_AD)) {
				Log.i(TAG, "onDestroy: 66");
				mainHandler.removeMessages(DOWNLOAD_AD);
			}
			if (mainHandler.hasMessages(SHOW_CAR)) {
				Log.i(TAG, "onDestroy: 77");
				mainHandler.removeMessages(SHOW_CAR);
			}

			if (mainHandler.hasMessages(CHECK_IN_ORDER)) {
				Log.i(TAG, "onDestroy: 77");
				mainHandler.removeMessages(CHECK_IN_ORDER);
			}

			if (mainHandler.hasMessages(SHOW_ORDER_ROUTE)) {
				showOrderRoute = false;
				mainHandler.removeMessages(SHOW_ORDER_ROUTE);
			}
		}
		Log.i(TAG, "onDestroy: 88");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the map and location, reapplies the marker style, and replays the cached fix so
		// the location marker appears before the next update.
		mMapView.onResume();
		if (mLocationClient != null) {
			mLocationClient.startLocation();
		}
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationStyle(myLocationStyle);
		if (mAMapLocation != null) {
			if (mListener != null) {
				mListener.onLocationChanged(mAMapLocation);
			}
		}
		// Reinitialises the push SDK when it reports push stopped.
		if (JPushInterface.isPushStopped(this)) {
			Log.i(TAG, "onResume: JPushInterface.isPushStopped(this)");
			// 重新初始化JPush
			JPushInterface.init(this);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// An open drawer is closed first. Otherwise the first press hides the fare panel, clears
		// the destination and sets isTwice for 5000 ms, and a second press within that window
		// finishes the screen. The first press returns without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
				mDrawerLayout.closeDrawers();
				return false;
			}

			if (isTwice) {
				isTwice = !isTwice;
				finish();
			} else {
				isTwice = !isTwice;
				if (ly_orderType != null) {
					hidePinChe();
					myCameraChangeListener.setChangeText(true);
				}
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						isTwice = false;
					}
				}, 5 * 1000);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// Set by the first back press and cleared again after 5000 ms.
	private boolean isTwice = false;

	// Handles order broadcasts. Title "2" carries driver JSON: cars stop and the pickup view and
	// driver loop start. Title "3" ends the order, builds pay info from the message, starts
	// payment and clears the map. Title "4" speaks the message aloud. Other titles and missing
	// messages are ignored.
	public class OrderMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION".equals(intent
					.getAction())) {

				String orderTitle = intent.getStringExtra("order_title");
				String orderMessage = intent.getStringExtra("order_message");
				String orderExtra = intent.getStringExtra("order_extra");

				if (orderTitle != null) {
					if (orderTitle.equals("2")) {
						// 司机信息
						if (orderMessage != null) {

							if (myHttpUtils == null) {
								myHttpUtils = new MyHttpUtils(MainActivity.this);
							}
							mOrderDriver = myHttpUtils
									.getMyOrderDriverByJson(orderMessage);

							Log.i(TAG, "onReceive: " + mOrderDriver);

							if (mOrderDriver != null) {
								showCar = false;
								sendHideCarMsg();
								onOrderpickUp(true);

							}
						}
					} else if (orderTitle.equals("3")) {
						if (orderMessage != null) {
							onOrderEnd(true);
							mPayInfo = getPayInfo(orderMessage);
							onOrderArrived(true, mPayInfo);
							if (aMap != null) {
								aMap.clear();
							}

						}
					} else if (orderTitle.equals("4")) {
						if (orderMessage != null) {
							speak("您有新的通知：" + orderMessage);
						}
					}
				}
			}
		}
	}

	/**
	 * 注册自定义消息接收器
	 */
	public void registerMessageReceiver() {
		Log.i(TAG, "registerMessageReceiver: 3333");
		orderMessageReceiver = new OrderMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION");
		// Senders must hold the app's message permission; onDestroy unregisters the receiver.
		registerReceiver(orderMessageReceiver, filter, "com.quaralix.diandian.permission.MESSAGE", null);
		Log.i(TAG, "registerMessageReceiver: 4444");
	}

	private void showOrderView(boolean orderStart) {

		// true swaps the action bar and route bar for the driver card; false restores them.
		if (orderStart) {

			Log.i(TAG, "showOrderView: 111");
			relative_actionbar.setVisibility(View.GONE);
			route.setVisibility(View.GONE);
			if (ly_order_info != null) {
				ly_order_info.setVisibility(View.VISIBLE);
			}
		} else {
			Log.i(TAG, "showOrderView: 222");
			relative_actionbar.setVisibility(View.VISIBLE);
			route.setVisibility(View.VISIBLE);
			if (ly_order_info != null) {
				ly_order_info.setVisibility(View.GONE);
			}

		}

	}

	private void showTypeTimeConfirmView(boolean orderStart) {
		// Shows or hides the type panel, centre pin, confirm bar and time button together.
		if (orderStart) {

			Log.i(TAG, "showTypeTimeConfirmView: 333");
			ly_orderType.setVisibility(View.VISIBLE);
			ly_centerOfMap.setVisibility(View.VISIBLE);
			rl_confirm.setVisibility(View.VISIBLE);
			tv_confirm.setVisibility(View.VISIBLE);
			showTime.setVisibility(View.VISIBLE);
		} else {
			Log.i(TAG, "showTypeTimeConfirmView: 444");
			ly_orderType.setVisibility(View.GONE);
			ly_centerOfMap.setVisibility(View.GONE);
			rl_confirm.setVisibility(View.GONE);
			tv_confirm.setVisibility(View.GONE);
			showTime.setVisibility(View.GONE);
		}

	}



	@Override
	public void showCar(boolean showCar) {

		// Refreshes nearby cars. With a fix, the first car's arrival time is the straight-line
		// metres divided by 300 and truncated: 1250 m shows "4分钟" and 250 m shows "0分钟". Old car
		// markers are removed before new ones are drawn, and an empty or null list clears the
		// whole map. showCar(false) removes only car markers.
		if (showCar) {
			carInfos = getCarInfos();
			if (carInfos != null && carInfos.size() != 0) {
				Log.i(TAG, "getLatlng: " + carInfos.size());

				if (carInfos.size() >= 1) {

					if (mAMapLocation != null) {
						LatLng carLatlng = new LatLng(
								carInfos.get(0).getLatitude(), carInfos.get(0)
										.getLongitude());
						LatLng myLatlng = new LatLng(
								mAMapLocation.getLatitude(),
								mAMapLocation.getLongitude());

						double distance = AMapUtils.calculateLineDistance(
								carLatlng, myLatlng);
						Log.i(TAG, "showCar: " + distance);
						int distance_time = (int) (distance/ 300);
						timeOfReach.setText(distance_time + "分钟");
					}
				}

				for (int i = 0; i < carInfos.size(); i++) {
					Log.i(TAG, "getLatlng: " + carInfos.get(i));
				}
				List<Marker> markers = aMap.getMapScreenMarkers();
				Log.i(TAG, "showCar: " + markers.size());

				clearMarkers();
				addCars(carInfos);

			} else {
				if (aMap != null) {
					aMap.clear();
				}
			}

		} else {
			clearMarkers();
		}

	}

	private void clearMarkers() {

		// Removes each tracked car marker and empties the list, leaving other markers in place.
		if (carMarks != null && carMarks.size() != 0) {
			if (carMarks.size() > 0) {
				for (int i = 0; i < carMarks.size(); i++) {
					carMarks.get(i).remove();
				}
				carMarks.clear();
			}
		}
	}

	@Override
	public void onOrderCreated(boolean wait) {

		// Stops the car loop and opens the waiting dialog for the stored id; Ints.tryParse gives
		// null for an id that is not a decimal integer. On a reported cancel, onOrderCanceled
		// restarts the car loop and the dialog is dropped so the next order builds a new one.
		showCar = false;
		sendHideCarMsg();
		if (createOrderDialog == null) {
			createOrderDialog = new MyCreateOrderDialog(MainActivity.this);
		}
		createOrderDialog.onCreateOrder(Ints.tryParse(mOrderInfo.getOrderId()),
				REQUEST_ORDER_CANCELED,
				new MyCreateOrderDialog.MyOrderCanceledInterface() {

					@Override
					public void orderCanceled(int requestCode, Object object) {
						if (requestCode == REQUEST_ORDER_CANCELED) {
							boolean orderCanceled = (Boolean) object;
							if (orderCanceled) {
								onOrderCanceled(orderCanceled);
								createOrderDialog = null;
							}
						}
					}
				});

		speak("正在等待司机接单");
	}

	// Reused across orders until a cancel clears it.
	MyCreateOrderDialog createOrderDialog;

	@Override
	public void onOrderpickUp(boolean pickup) {

		// Closes the waiting dialog, shows the driver card, stops the car loop and runs the driver
		// loop at once; showDriver then repeats it every 20 000 ms.
		if (pickup) {
			if (createOrderDialog != null) {
				createOrderDialog.dismiss();
			}
			onOrderPickUpView(pickup);
			showCar = false;
			if (mainHandler.hasMessages(SHOW_CAR)) {
				mainHandler.removeMessages(SHOW_CAR);
			}
			showDriver = true;
			mainHandler.sendEmptyMessage(SHOW_DRIVER);
		}
	}

	private void initOrderView() {
		// Finds the card views once, shares one LayoutTransition between the card and its header,
		// and attaches the click handlers; later calls skip all of it.
		if (ly_order_info == null) {
			ly_order_info = (LinearLayout) findViewById(R.id.ly_order_info);
			ly_order_top = (LinearLayout) findViewById(R.id.ly_order_top);
			img_order_top_head = (RoundImageView) findViewById(R.id.img_order_top_head);
			tv_driver_name = (TextView) findViewById(R.id.tv_driver_name);
			img_order_top_arr = (ImageView) findViewById(R.id.img_order_top_arr);

			rl_order_info = (LinearLayout) findViewById(R.id.rl_order_info);
			img_order_info_head = (RoundImageView) findViewById(R.id.img_order_info_head);
			tv_order_info_name = (TextView) findViewById(R.id.tv_order_info_name);
			tv_order_info_plateNo = (TextView) findViewById(R.id.tv_order_info_plateNo);
			tv_color_brand_model = (TextView) findViewById(R.id.tv_color_brand_model);

			img_driver_phone = (ImageView) findViewById(R.id.img_driver_phone);

			Log.i(TAG, "initOrderView: " + (ly_order_info == null));
			if (transition == null) {
				Log.i(TAG, "initOrderView: transition == null");
				transition = new LayoutTransition();
			}
			ly_order_info.setLayoutTransition(transition);
			ly_order_top.setLayoutTransition(transition);
			setOrderViewListener();
		}
	}

	private void setOrderViewListener() {
		ly_order_top.setOnClickListener(this);
		img_driver_phone.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showDetailOrderView(boolean showDetailOrderView) {
		// true hides the detail row, avatar and name and shows the up arrow; false shows them with
		// the down arrow.
		if (showDetailOrderView) {

			Log.i(TAG, "showDetailOrderView: 111");
			rl_order_info.setVisibility(View.GONE);
			img_order_top_head.setVisibility(View.GONE);
			tv_driver_name.setVisibility(View.GONE);
			img_order_top_arr.setBackgroundResource(R.mipmap.arr_up_gray);
		} else {
			Log.i(TAG, "showDetailOrderView: 222");
			rl_order_info.setVisibility(View.VISIBLE);
			img_order_top_head.setVisibility(View.VISIBLE);
			tv_driver_name.setVisibility(View.VISIBLE);
			img_order_top_arr.setBackgroundResource(R.mipmap.arr_down_gray);
		}
	}

	private void onOrderPickUpView(boolean pickup) {

		// Fills the card when driver data exists, shows it, and hides the booking panels.
		initOrderView();
		if (mOrderDriver != null) {
			setOrderViewInfo(mOrderDriver);
		}
		showOrderView(pickup);

		showTypeTimeConfirmView(!pickup);

	}

	private void setOrderViewInfo(MyOrderDriver mOrderDriver) {

		// Names are always set; the plate, car description and avatar only when the plate is
		// non-empty.
		tv_driver_name.setText(mOrderDriver.getRealName());
		tv_order_info_name.setText(mOrderDriver.getRealName());
		Log.i(TAG, "setOrderViewInfo: " + tv_driver_name.getText().toString()
				+ "//" + tv_order_info_name.getText().toString());
		if (!mOrderDriver.getCar_plate_no().equals("")) {
			tv_order_info_plateNo.setText(mOrderDriver.getCar_plate_no());
		}

		if (!mOrderDriver.getCar_plate_no().equals("")) {
			tv_color_brand_model.setText(mOrderDriver.getCar_color() + "."
					+ mOrderDriver.getCar_brand_name()
					+ mOrderDriver.getCar_model());
		}

		if (!mOrderDriver.getCar_plate_no().equals("")) {
			if (myHttpUtils == null) {
				myHttpUtils = new MyHttpUtils(context);
			}
			// The avatar comes from the server by the driver's relative portrait path and is set
			// only when a bitmap comes back.
			Bitmap head = myHttpUtils.downloadImage("http://203.0.113.1:8090/Jfinal/"
					+ mOrderDriver.getHeadPortrait());
			if (head != null) {
				img_order_top_head.setImageBitmap(head);
				img_order_info_head.setImageBitmap(head);
			}
		}

	}

	@Override
	public void onOrderStart(boolean onCar) {

	}

	@Override
	public void onOrderArrived(boolean arrived, final MyPayInfo mPayInfo) {

		// Stops the driver loop, then branches on the pay channel. For -1, a member with coupons
		// gets MyCouponActivity with request 8, which onActivityResult continues into the channel
		// dialog; otherwise the channel dialog opens directly. For 2 with a non-empty number, the
		// daiFu confirm opens and its answer returns to sure as CONFIRM_DAIFU. Other channels do
		// nothing here.
		if (arrived && mPayInfo != null) {
			showDriver = false;
			if (mainHandler.hasMessages(SHOW_DRIVER)) {
				mainHandler.removeMessages(SHOW_DRIVER);
			}
			
			if (mDialogUtils == null) {
				mDialogUtils = new MyDialogUtils(this);
			}
			
			if (mPayInfo != null) {
				
				if (mPayInfo.getPayChannel() == -1) {
					if (myHttpUtils == null) {
						myHttpUtils = new MyHttpUtils(MainActivity.this);
					}
					myCouponInfo = myHttpUtils.getCouponInfo(
							"http://203.0.113.1:8090/Jfinal/api/member/conpous");
					if (myCouponInfo != null
							&& myCouponInfo.getCouponInfos() != null
							&& myCouponInfo.getCouponInfos().size() != 0) {
						Bundle couponBundle = new Bundle();
						couponBundle.putSerializable("myCouponInfo",
								myCouponInfo);
						Intent intentCoupon = new Intent(MainActivity.this,
								MyCouponActivity.class);
						intentCoupon.putExtra("bundle", couponBundle);
						startActivityForResult(intentCoupon, 8);
					} else {
						if (mDialogUtils == null) {
							mDialogUtils = new MyDialogUtils(this);
						}
						mDialogUtils.payChannelConfirm(mPayInfo.getOrderId(),
								mPayInfo.getRealPay(), CHOOSE_PAY_CHANNEL,
								MainActivity.this);
					}

				} else if (mPayInfo.getPayChannel() == 2) {
					if (mPayInfo.getNo() != null) {
						if (!mPayInfo.getNo().equalsIgnoreCase("")) {
							mDialogUtils.daiFuConfirm(mPayInfo, CONFIRM_DAIFU,
									MainActivity.this);
						}
					}

				}
			}
		}

	}

	@Override
	public void onOrderPayed(boolean payed) {

		// Opens the rating screen when driver data exists, then clears mOrderDriver so the
		// finished order's driver data is not reused.
		if (payed) {
			MyEvaluateInfo myEvaluateInfo = null;
			if (mOrderDriver != null) {
				myEvaluateInfo = new MyEvaluateInfo(mOrderDriver.getOrderId(),
						mOrderDriver.getRealName(), mOrderDriver.getPhone());
			}

			if (myEvaluateInfo != null) {
				Intent evaluateIntent = new Intent(MainActivity.this,
						MyEvaluateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("myEvaluateInfo", myEvaluateInfo);
				evaluateIntent.putExtra("bundle", bundle);
				startActivity(evaluateIntent);
			}
			mOrderDriver = null;
		}
	}

	@Override
	public void onOrderCanceled(boolean canceled) {

		// Restarts the car loop only when it is not running, so repeated cancels post no duplicate
		// loop.
		if (!showCar) {
			showCar = true;
			mainHandler.sendEmptyMessage(SHOW_CAR);
		}

	}

	@Override
	public void onOrderWaited(boolean waited) {

	}

	@Override
	public void onOrderEnd(boolean orderEnd) {

		if (orderEnd) {
			onOrderEndView(orderEnd);
		}
	}

	// Returns to booking mode: hides the driver card and restarts the car loop.
	// showTypeTimeConfirmView shows the panels and hidePinChe then hides the type panel and
	// confirm bar again, leaving the centre pin and time button. The draft is replaced with a
	// fresh one that keeps the last chosen type, and the current fix becomes the pickup.
	private void onOrderEndView(boolean orderEnd) {
		showOrderView(false);
		showTypeTimeConfirmView(orderEnd);
		hidePinChe();
		if (!showCar) {
			showCar = true;
			mainHandler.sendEmptyMessage(SHOW_CAR);
		}
		// Same defaults as initOrder.
		mOrderInfo = new MyOrderInfo("现在", null, "", 0, null, null);
		if (mChooseOrderType != null) {
			mOrderInfo.setOrderType(mChooseOrderType);
		}
		setMyPositionInfo();
	}

	MyProgressDialog myProgressDialog;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initView() {
		// Binds views and click handlers and adds the menu fragment. One LayoutTransition is
		// shared by the confirm bar, type panel, route bar and time row so visibility changes
		// animate. hidePinChe starts the screen without fares.
		transition = new LayoutTransition();
		mFragManager = getFragmentManager();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerly);
		myDrawerLayoutListener = new MyDrawerLayoutListener(mDrawerLayout);
		mDrawerLayout.addDrawerListener(myDrawerLayoutListener);

		menuFrag = new MenuFrag();
		mFragManager.beginTransaction()
				.add(R.id.left_menu, menuFrag, "menuFrag").addToBackStack(null)
				.commit();

		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		ly_centerOfMap = (LinearLayout) findViewById(R.id.ly_centerOfMap);
		rl_location_main = (RelativeLayout) findViewById(R.id.rl_location_main);
		rl_main.setLayoutTransition(new LayoutTransition());
		rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
		ly_orderType = (LinearLayout) findViewById(R.id.ly_orderType);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		rl_confirm.setLayoutTransition(transition);
		ly_orderType.setLayoutTransition(transition);
		hidePinChe();
		timeOfReach = (TextView) findViewById(R.id.timeOfReach);
		positon = (TextView) findViewById(R.id.positon);
		route = (LinearLayout) findViewById(R.id.route);
		lyOfTime = (LinearLayout) findViewById(R.id.lyOfTime);

		route.setLayoutTransition(transition);
		lyOfTime.setLayoutTransition(transition);

		myPosition = (TextView) findViewById(R.id.myPosition);
		myDestination = (TextView) findViewById(R.id.myDestination);
		timeToGo = (TextView) findViewById(R.id.timeToGo);
		timeToGo.setOnClickListener(this);
		myPosition.setOnClickListener(this);
		myDestination.setOnClickListener(this);

		showTime = (ImageButton) findViewById(R.id.showTime);
		hideTime = (ImageButton) findViewById(R.id.hideTime);
		showTime.setOnClickListener(this);
		hideTime.setOnClickListener(this);

		myLocation = (ImageButton) findViewById(R.id.myLocation);
		myLocation.setOnClickListener(this);

	}

	private void initMsg() {

		// Loads the member once and creates the dialog helper and the car-marker list that addCars
		// needs.
		if (myHttpUtils == null) {
			myHttpUtils = new MyHttpUtils(context);
		}
		if (client == null) {
			client = myHttpUtils
					.getClientByGET("http://203.0.113.1:8090/Jfinal/api/member");
		}
		mDialogUtils = new MyDialogUtils(this);
		carMarks = new ArrayList<Marker>();

	}

	private void initOrder() {
		mOrderInfo = new MyOrderInfo("现在", null, "", 0, null, null);
	}

	// Last chosen type tab; onOrderEndView puts it on the fresh draft.
	MyOrderType.OrderType mChooseOrderType;

	@TargetApi(Build.VERSION_CODES.M)
	private void initServiceType() {

		// Fetches the service types and builds one tab per type in a horizontal strip used as the
		// list header. If the request fails, no tabs exist and mOrderInfo has no type.
		if (myHttpUtils == null) {
			myHttpUtils = new MyHttpUtils(context);
		}

		mOrderType = myHttpUtils
				.getServiceTypeByGET("http://203.0.113.1:8090/Jfinal/api/service/type");

		if (mOrderType != null) {
			if (mOrderType != null) {

				rl_order_type = (LinearLayout) findViewById(R.id.rl_order_type);
				lv_type = (ListView) findViewById(R.id.lv_type);

				view_ly_type = LayoutInflater.from(MainActivity.this).inflate(
						R.layout.item_type_layout, null);
				type_scrollView = (HorizontalScrollView) view_ly_type
						.findViewById(R.id.type_scrollView);
				ly_horizontal_scroll = (LinearLayout) view_ly_type
						.findViewById(R.id.ly_horizontal_scroll);

				for (int i = 0; i < mOrderType.getOrderTypes().size(); i++) {

					final MyOrderType.OrderType orderType = (MyOrderType.OrderType) mOrderType
							.getOrderTypes().get(i);

					final View view_type_detail = LayoutInflater.from(
							MainActivity.this).inflate(R.layout.item_type_detail, null);
					TextView tv_type = (TextView) view_type_detail
							.findViewById(R.id.tv_type);
					tv_type.setText(orderType.getName());
					view_type_detail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A tap resets every tab background, stores the type, then refreshes
							// cars when there is no destination or re-prices the route when there
							// is one, and finally recentres on the fix.
							for (int i = 0; i < ly_horizontal_scroll
									.getChildCount(); i++) {
								ly_horizontal_scroll.getChildAt(i)
										.setBackgroundResource(
												R.drawable.bg_shape_type_unselected);
							}
							mChooseOrderType = orderType;
							mOrderInfo.setOrderType(mChooseOrderType);
							// With a destination but no pickup, the tap returns before
							// highlighting the tab or recentring.
							if (mOrderInfo.getmDestinationPoiItem() == null) {
								hidePinChe();
								showCar(true);
							} else {
								if (mOrderInfo.getmPositionPoiItem() == null) {
									return;
								}
								if (!myDestination.getText().toString()
										.equals("")) {
									routeSearch(false);
								}
							}
							view_type_detail
									.setBackgroundResource(R.drawable.bg_shape_type_selected);
							if (mAMapLocation != null) {
								centerToMyLocation(aMap, mLocationClient,
										myOrientationListener,
										mAMapLocation.getLatitude(),
										mAMapLocation.getLongitude());
							}
						}
					});
					ly_horizontal_scroll.addView(view_type_detail);
					// Runs on every pass but always takes index 0, so after the loop the first
					// type is the default and the first tab is highlighted.
					mChooseOrderType = (MyOrderType.OrderType) mOrderType
							.getOrderTypes().get(0);
					mOrderInfo.setOrderType(mChooseOrderType);
					ly_horizontal_scroll.getChildAt(0).setBackground(
							getResources().getDrawable(
									R.drawable.bg_shape_type_selected));
				}

				// The adapter's list is empty, so only the header with the tabs shows.
				lv_type.addHeaderView(view_ly_type);
				ArrayList<String> list = new ArrayList<String>();

				ArrayAdapter mAdapter = new ArrayAdapter<String>(
						MainActivity.this, R.layout.item_type_list,
						R.id.textView1, list);
				lv_type.setAdapter(mAdapter);
			}
		}

	}

	private void setUpMap(Bundle savedInstanceState) {

		// Must run first in onCreate because it assigns context and aMap. It forwards the saved
		// state to the map view, zooms to 18, turns off built-in controls and makes the accuracy
		// circle transparent. It registers this screen as location source and map listener; the
		// orientation listener only records the heading.
		context = this;

		mMapView = (MapView) findViewById(R.id.map);
		mMapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
		UiSettings mUiSettings = aMap.getUiSettings();

		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setCompassEnabled(false);
		mUiSettings.setRotateGesturesEnabled(false);
		mUiSettings.setScaleControlsEnabled(false);

		myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.navi_map_gps_locked));
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setLocationSource(this);// 设置了定位的监听
		aMap.setMyLocationEnabled(true);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);

		myOrientationListener = new MyOrientationListener(context);
		myOrientationListener
				.setmOnOritationListener(new MyOrientationListener.OnOritationListener() {

					@Override
					public void onOritationChanged(float x) {
						mCurrentX = x;
					}
				});
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {

		// Nothing happens while the map listener is null, as after deactivate. Only fixes with
		// error code 0 are used: each goes to the map, rotates the marker by mCurrentX and updates
		// the cached fix, city and district label.
		if (mListener != null && aMapLocation != null) {
			if (aMapLocation != null
					&& aMapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(aMapLocation);
				aMap.setMyLocationRotateAngle(mCurrentX);
				double mLatitude = aMapLocation.getLatitude();// 获取纬度
				double mLongitude = aMapLocation.getLongitude();// 获取经度
				updateLocLatlng = new LatLng(mLatitude, mLongitude);
				mAMapLocation = aMapLocation;
				myAMapLocation = new MyAMapLocation(
						aMapLocation.getCountry(), aMapLocation.getProvince(),
						aMapLocation.getCity(), aMapLocation.getDistrict(),
						aMapLocation.getAddress(), aMapLocation.getAdCode());
				city = aMapLocation.getCity();
				city_actionbar.setText(aMapLocation.getDistrict());

				// The first good fix fills the pickup and starts the timed tasks. Location upload
				// runs now and then every 60 000 ms, and the car loop starts now. The recentring
				// follows after 3000 ms, the adcode check after 6000 ms and the ad downloads after
				// 60 000 ms.
				if (isFirstIn) {
					setMyPositionInfo();
					double mStartLatitude = mAMapLocation.getLatitude();
					double mStartLongitude = mAMapLocation.getLongitude();
					startLat = new LatLng(mStartLatitude, mStartLongitude);

					updateLoc = true;
					mainHandler.sendEmptyMessage(UPDATE_LOCATION);
					mainHandler.sendEmptyMessageDelayed(
							CENTER_TO_MYLOCATION, 3000);
					sendEmptyMsgDelay(UPDATE_ADCODE, 6 * 1000);
					sendEmptyMsgDelay(DOWNLOAD_AD, 60 * 1000);
					showCar = true;
					mainHandler.sendEmptyMessage(SHOW_CAR);

					isFirstIn = false;
				}
			} else {
				// A failed fix shows its error code and text in a toast.
				String errText = "定位失败," + aMapLocation.getErrorCode() + ": "
						+ aMapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
				Toast.makeText(this, errText, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void setMyPositionInfo() {
		if (mAMapLocation != null) {
			// The pickup becomes a PoiItem with id "1" built from the fix's POI name and address,
			// and camera moves may again rewrite it.
			myPosition.setText(mAMapLocation.getPoiName());
			mOrderInfo.setmPositionPoiItem(new PoiItem("1", new LatLonPoint(
					mAMapLocation.getLatitude(), mAMapLocation.getLongitude()),
					mAMapLocation.getPoiName(), mAMapLocation.getAddress()));
			myCameraChangeListener.setChangeText(true);
		}
	}

	private void sendHandlerMsgDelay(int msgId, Bundle data, long delayMillis) {

		Message msg = new Message();
		msg.what = msgId;
		msg.setData(data);
		// delayMillis 延迟多少毫秒发送
		mainHandler.sendMessageDelayed(msg, delayMillis);// 发送消息到Handler中
	}

	private void sendHandlerMsg(int msgId, Bundle data) {

		Message msg = new Message();
		msg.what = msgId;
		msg.setData(data);
		mainHandler.sendMessage(msg);// 发送消息到Handler中
	}

	private void sendEmptyMsg(int msgId) {
		mainHandler.sendEmptyMessage(msgId);
	}

	private void sendEmptyMsgDelay(int msgId, long delayMillis) {
		mainHandler.sendEmptyMessageDelayed(msgId, delayMillis);
	}

	// Stops the car loop: clears the flag, drops a pending refresh and removes the car markers.
	private void sendHideCarMsg() {
		Log.i(TAG, "sendHideCarMsg: 111");
		showCar = false;
		if (mainHandler.hasMessages(SHOW_CAR)) {
			mainHandler.removeMessages(SHOW_CAR);
		}
		showCar(false);
	}

	@Override
	public void dialogSure(Object object) {

	}

	@Override
	public void showProgress(boolean showProg, Object message) {

		// Creates the dialog on first use and shows it only when it is not already showing.
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(this);
		}
		if (showProg) {
			if (!myProgressDialog.isShowing()) {
				Log.i(TAG, "showProgress: 111");
				myProgressDialog.showProgress(message);
			}
		} else {

			Log.i(TAG, "showProgress: 222");
			myProgressDialog.dismiss();
		}

	}

	@Override
	public void sure(int request, Object object) {

		// For CHOOSE_PAY_CHANNEL the object is the chosen MyPayInfo, and the pay request returns a
		// status and a message.
		if (request == CHOOSE_PAY_CHANNEL) {
			if (object != null) {
				if (myHttpUtils == null) {
					myHttpUtils = new MyHttpUtils(context);
				}

				MyPayInfo myPayInfo = (MyPayInfo) object;
				Log.i(TAG, "sure: myPayInfo" + myPayInfo);
				if (myPayInfo != null) {
					// Channel 3 settles on the server. "OK" finishes payment and resets the
					// coupon, and a message of "优惠券" resets the coupon for a retry without it. Any
					// other result is shown as a failure.
					if (myPayInfo.getPayChannel() == 3) {
						List<String> result = myHttpUtils.getPayOrderInfo(
								"http://203.0.113.1:8090/Jfinal/api/order/pay",
								myPayInfo.getOrderId(), myPayInfo.getPayChannel()
										+ "", couponId);
						if (result == null) {
							ToastUtil.show(this, "支付失败，未获取到信息");
						} else if (result.get(0).equalsIgnoreCase("OK")) {
							onOrderPayed(true);
							ToastUtil.show(this, result.get(1));
							couponId = 0;
							if (mDialogUtils != null) {
								mDialogUtils.dismiss();
							}
						} else if (result.get(1).equalsIgnoreCase("优惠券")) {

							couponId = 0;
							ToastUtil.show(this, "支付失败，"
									+ result.get(1) + ",请重试");
						} else {
							ToastUtil.show(this, "支付失败，"
									+ result.get(1));
						}

					} else if (myPayInfo.getPayChannel() == 1) {

						// Channel 1 passes the returned order string to toPay.
						List<String> result = myHttpUtils.getPayOrderInfo(
								"http://203.0.113.1:8090/Jfinal/api/order/pay",
								myPayInfo.getOrderId(), myPayInfo.getPayChannel()
										+ "", couponId);
						if (result == null) {
							ToastUtil.show(this, "支付失败，未获取到信息");
						} else if (result.get(0).equalsIgnoreCase("OK")) {
							toPay(result.get(1), MainActivity.this);
						} else {
							ToastUtil.show(this, "支付失败，"
									+ result.get(1));
						}
					}
				}
			}

		} else if (request == CONFIRM_DAIFU) {
			// CONFIRM_DAIFU finishes payment when the object is true.
			boolean confirm_daifu = (Boolean) object;
			if (confirm_daifu) {
				onOrderPayed(true);
			}

		}

	}

	@Override
	public void payResult(String result) {
		// "支付成功" finishes payment, opening the rating screen, and resets the coupon. Text
		// containing "已支付" only resets the coupon and closes the dialog.
		Log.i(TAG, "payResult: " + result);
		if (result.equals("支付成功")) {
			onOrderPayed(true);
			couponId = 0;
			if (mDialogUtils != null) {
				mDialogUtils.dismiss();
			}
		} else if (result.contains("已支付")) {
			couponId = 0;

			if (mDialogUtils != null) {
				mDialogUtils.dismiss();
			}
		}
	}

	private void showDriver() {

		// Clears the map and draws the driver's position fetched by driver id. The snippet gives
		// colour, brand and model only when a colour is known.
		if (mOrderDriver != null) {
			if (myHttpUtils == null) {
				myHttpUtils = new MyHttpUtils(this);
			}
			aMap.clear();

			MyDriverLocationInfo locationInfo = myHttpUtils
					.getDriverLocationInfo(
							"http://203.0.113.1:8090/Jfinal/api/member/getDriverLocation",
							mOrderDriver.getDriverId());

			if (locationInfo != null) {
				BitmapDescriptor mDriverCar = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_order_driver);
				LatLng latlng = new LatLng(locationInfo.getLatitude(),
						locationInfo.getLongitude());
				MarkerOptions options = new MarkerOptions()
						.title(mOrderDriver.getRealName())
						.snippet(
								!mOrderDriver.getCar_color().equalsIgnoreCase(
										"") ? (mOrderDriver.getCar_color()
										+ "."
										+ mOrderDriver.getCar_brand_name() + mOrderDriver
										.getCar_model()) : "").icon(mDriverCar)
						.position(latlng);
				mDriverMarker = aMap.addMarker(options);
				mDriverMarker.setObject(locationInfo);
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Shows the info window for the driver marker; returning false leaves the click unconsumed
		// so the map's default marker handling also runs.
		if (mDriverMarker != null) {
			if (mDriverMarker.equals(marker)) {
				mDriverMarker.showInfoWindow();
			}
		}
		return false;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// A tap anywhere on the map hides an open driver info window.
		if (mDriverMarker != null) {
			if (mDriverMarker.isInfoWindowShown())
				mDriverMarker.hideInfoWindow();
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

		// Tapping the driver's info window closes it.
		if (aMap != null) {
			if (mDriverMarker != null) {
				if (mDriverMarker.equals(marker)) {
					if (mDriverMarker.isInfoWindowShown()) {

						mDriverMarker.hideInfoWindow();
					}
				}

			}
		}

	}
}
