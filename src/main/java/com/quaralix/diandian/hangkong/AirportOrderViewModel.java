/*
 * Collects the fields of an airport ride order, prices it from a driving route and submits it.
 * initView fills the start point from a cached or newly requested location, restores a stored
 * phone number and builds two tabs. Switching tabs flips smallType between 57 and 56 and swaps
 * start and end. The two address choosers each fill one side, and once both coordinate pairs are
 * nonzero a drive route search yields the distance and minutes that feed the price request.
 * Contacts, location and submission each wait on a runtime permission, with onPermissionGranted
 * routing by request code, while orderParams is the shared state read by the binding, the price
 * call and the order call.
 */
package com.quaralix.diandian.hangkong;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.SystemContact;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;
import com.quaralix.diandian.cityaddress.choosezhuanxiancity.ChooseZhuanXianCityActivity;
import com.quaralix.diandian.databinding.HangkongActivityBinding;
import com.quaralix.diandian.listener.TabSelectedListener;
import com.quaralix.diandian.hangkong.bean.OrderMapParams;
import com.quaralix.diandian.hangkong.dialog.OrderWaitingDialog;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.location.LocationManager;
import com.quaralix.diandian.main.bean.OrderAmountBean;
import com.quaralix.diandian.main.params.ZXOrderAmountParams;
import com.quaralix.diandian.main.utils.AMapUtils;
import com.quaralix.diandian.thirdparty.tts.TtsController;
import com.quaralix.diandian.utils.DateTimeUtils;
import com.quaralix.diandian.utils.DeviceUtils;
import com.quaralix.diandian.utils.DistanceUtils;
import com.quaralix.diandian.utils.NetworkUtils;
import com.google.common.primitives.Ints;
import com.huage.http.result.HttpResult;
import com.huage.ui.view.BaseView;
import com.huage.ui.base.BasePresenter;
import com.huage.ui.base.HttpSubscriber;
import com.huage.ui.widget.picker.wheelpicker.picker.WheelPicker;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;
import com.huage.utils.StringUtils;
import com.huage.utils.prefs.ClientPrefs;
import com.huage.utils.crypto.StringCrypto;
import com.huage.utils.permission.PermissionUtils;
import com.kelin.mvvmlight.command.ReplyCommand;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * AirportOrderViewModel: airport line (hkzx) orders, drop-off and pick-up.
 */

public class AirportOrderViewModel extends BasePresenter<HangkongActivityBinding,AirportOrderView>{

    /**
     * Single mutable order model bound to the layout in initView; every handler writes into this
     * object, and createOrder sends its getParams() without further changes.
     */
    OrderMapParams orderParams = new OrderMapParams();                       // order parameters

    /**
     * Null until a price response contains an entry with pdFlag 0; reset to null on every tab
     * switch and on a failed price request.
     */
    OrderAmountBean amount;                                                  // order amount

    /**
     * Reused across location requests: the current client is handed to
     * AMapUtils.startSingleLocation, and the client it returns is kept.
     */
    private AMapLocationClient locationClient;
    private AMapLocation location;
    /**
     * Same pattern as the location client: passed into AMapUtils.doRouteSearch and replaced by its
     * return value.
     */
    private RouteSearch routeSearch;                    // route planning

    public AirportOrderViewModel(HangkongActivityBinding binding, AirportOrderView view) {
        super(binding, view);
    }

    @Override
    protected void initView() {
        // Hands the binding this object, the shared order params and the current amount, which is
        // still null at this point.
        getmBinding().setViewModel(this);
        getmBinding().setParams(orderParams);
        getmBinding().setAmount(amount);
        // A location already cached by LocationManager is used directly; without one, the
        // permission request is made and the start point is filled later by onLocationChanged.
        location = LocationManager.getInstance().getmLocation();
        if (location != null) {
            fillStartFromLocation(location);
        } else {
            requestLocationPermission();
        }
        // initTabs runs after loadSavedPhone and sets type 7 with smallType 57, so the screen
        // always opens in drop-off mode.
        loadSavedPhone();
        initTabs();
    }

    private void loadSavedPhone() {
        // The stored phone is kept encrypted in client preferences; it is decrypted for the text
        // box and re-encrypted with encryptHttp for the request field, so the field and the box
        // hold different forms of the same number.
        String phone = StringCrypto.decrypt(ClientPrefs.getClientPreference().getString("phone"));
        if (!TextUtils.isEmpty(phone)) {
            orderParams.setMandatoryPhone(StringCrypto.encryptHttp(phone));
            getmBinding().etPhone.setText(phone);
        }
        // Price inputs start at one passenger and pdFlag 0, the same flag value that
        // calculateAmount keeps from the price response.
        orderParams.setPeople(1);
        orderParams.setPdFlag(0);
    }

    private void initTabs() {
        // The first tab is added as selected, matching smallType 57 below; the listener is
        // registered only after both tabs exist, so this initial selection does not trigger
        // swapAddresses.
        getmBinding().tabLayout.addTab(getmBinding().tabLayout.newTab().setText("\u9001\u673a"),true); // small type 57: drop-off
        getmBinding().tabLayout.addTab(getmBinding().tabLayout.newTab().setText("\u63a5\u673a"),false); // small type 56: pick-up
        orderParams.setType(7); // airport service
        orderParams.setSmallType(57);       // drop-off by default
        getmBinding().tabLayout.addOnTabSelectedListener(new TabSelectedListener() {
            @Override
            public void onNoDoubleTabSelected(TabLayout.Tab tab) {
                // Position 0 is the first tab added above; any other position is treated as
                // pick-up.
                if(tab.getPosition() == 0){ // drop-off
                    orderParams.setSmallType(57);
                }else{ // pick-up
                    orderParams.setSmallType(56);
                }
                // The swap runs after smallType is updated, because swapAddresses decides which
                // side to clear from the new value.
                swapAddresses();
            }
        });
    }

    /** Fills the start point from a location. */
    private void fillStartFromLocation(AMapLocation location) {
        // Writes only the start side; the ad code is stored as the city code that the choosers and
        // the price request read.
        orderParams.setCityCode(location.getAdCode());
        orderParams.setReservationAddress(location.getPoiName());
        orderParams.setStartLatitude(location.getLatitude());
        orderParams.setStartLongitude(location.getLongitude());
    }

    /** Swaps start and end points, then clears the side that must be chosen again. */
    private void swapAddresses() {
        // The old quote no longer matches once the route changes, so it is dropped before the
        // points move.
        amount = null;
        getmBinding().setAmount(amount);

        // All eight start and end values are read before any setter runs; writing the end side
        // first would overwrite values the start side still needs.
        String st = orderParams.getCityCode();
        String et = orderParams.getEndCityCode();
        String sa = orderParams.getReservationAddress();
        double sla = orderParams.getStartLatitude();
        double slo = orderParams.getStartLongitude();
        String ea = orderParams.getDestination();
        double ela = orderParams.getEndLatitude();
        double elo = orderParams.getEndLongitude();

        orderParams.setEndCityCode(st);
        orderParams.setDestination(sa);
        orderParams.setEndLatitude(sla);
        orderParams.setEndLongitude(slo);

        orderParams.setCityCode(et);
        orderParams.setReservationAddress(ea);
        orderParams.setStartLatitude(ela);
        orderParams.setStartLongitude(elo);

        // Trace: in drop-off the start is a home address and the end is the airport. Switching to
        // pick-up sets smallType 56, the swap puts the airport on the start side and home on the
        // end side, and this branch then clears the start side. In both directions the freely
        // chosen address survives, and the airport side must be picked again.
        if (orderParams.getSmallType() == 57) {  // drop-off
            orderParams.setEndCityCode(null);
            orderParams.setDestination(null);
            // Zero coordinates mark a side as unset; requestRoute and submitOrder test for 0.
            orderParams.setEndLatitude(0d);
            orderParams.setEndLongitude(0d);
        } else {    // pick-up
            orderParams.setCityCode(null);
            orderParams.setReservationAddress(null);
            orderParams.setStartLatitude(0d);
            orderParams.setStartLongitude(0d);
        }
    }

    /** Chooses the departure time. */
    final void showStartTimePicker() {
        // DateTimeUtils.setStartTime shows the picker for the text view and passes the chosen
        // string to applySetOutTime.
        DateTimeUtils.setStartTime(getmView().getmActivity(), null, getmBinding().tvSetOutTime, this::applySetOutTime);
    }

    private void applySetOutTime(String time) {
        // The input must match "yyyy-MM-dd HH:mm"; DateTime.parse throws IllegalArgumentException
        // for anything else.
        DateTime dt = DateTime.parse(time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"));
        getmBinding().tvSetOutTime.setText(dt.toString("yyyy-MM-dd HH:mm"));
        // Seconds are always appended as ":00", so a picked 08:30 becomes the milliseconds of
        // 08:30:00, stored as a decimal string.
        orderParams.setSetOutTime(TimeUtils.string2Millis(dt.toString("yyyy-MM-dd HH:mm:ss")) + "");
    }

    /** Chooses the start address. */
    final void chooseStartAddress() {
        // Drop-off starts from a free address limited to the current city code; pick-up starts
        // from an airport reached through the line chooser.
        if (orderParams.getSmallType() == 57) {  // drop-off: any address
            ChooseAddressActivity.startForResult(getmView().getmActivity(), orderParams.getCityCode(), null, 1114);
        } else {    // pick-up: airport line
            // The line chooser reads its inputs from these three preference keys, so they must be
            // written before it starts; service type 56 here and 57 in chooseEndAddress match the
            // current smallType.
            ClientPrefs.getClientPreference().put("zxAdCode", orderParams.getCityCode()).put("zxCtgr", "\u673a\u573a").put("zxServiceType", 56);
            ChooseZhuanXianCityActivity.startForResult(getmView().getmActivity(), 1129);
        }
    }

    /** Chooses the destination address. */
    final void chooseEndAddress() {
        // Mirror of chooseStartAddress: in drop-off the airport is the destination, so the line
        // chooser is used here instead.
        if (orderParams.getSmallType() == 57) {  // drop-off: airport line
            ClientPrefs.getClientPreference().put("zxAdCode", orderParams.getCityCode()).put("zxCtgr", "\u673a\u573a").put("zxServiceType", 57);
            ChooseZhuanXianCityActivity.startForResult(getmView().getmActivity(), 1129);
        } else {    // pick-up: any address
            ChooseAddressActivity.startForResult(getmView().getmActivity(), orderParams.getCityCode(), null, 1114);
        }
    }

    /** Result from the address chooser. */
    void applyPoi(PoiItem poi) {
        // A null POI changes nothing and starts no route search.
        if (poi != null) {
            // A free address always fills the non-airport side: the start in drop-off, the end in
            // pick-up.
            if (orderParams.getSmallType() == 57) {  // drop-off: start point
                orderParams.setCityCode(poi.getAdCode());// start city code
                orderParams.setReservationAddress(poi.getTitle());// start address
                orderParams.setStartLatitude(poi.getLatLonPoint().getLatitude());
                orderParams.setStartLongitude(poi.getLatLonPoint().getLongitude());
            } else {    // pick-up: end point
                orderParams.setEndCityCode(poi.getAdCode());// destination city code
                orderParams.setDestination(poi.getTitle());// destination
                orderParams.setEndLatitude(poi.getLatLonPoint().getLatitude());
                orderParams.setEndLongitude(poi.getLatLonPoint().getLongitude());
            }
            // Starts a route search only if the other side is already set; otherwise requestRoute
            // returns without doing anything.
            requestRoute();
        }
    }

    /** Result from the airport line chooser. */
    void applyPoiWithLine(PoiItem poi, ZhuanXianCityBean zxBean) {
        // Both the POI and the line are required; if either is missing, nothing changes.
        if (poi != null && zxBean != null) {
            // The line id is stored for both directions and becomes the first input of the price
            // request.
            orderParams.setZxLineId(zxBean.getId());// line id

            if (orderParams.getSmallType() == 57) {  // drop-off: end point
                // On the airport side the city code comes from the line's end code, not from the
                // POI's ad code.
                orderParams.setEndCityCode(zxBean.getEndCode());
                orderParams.setDestination(poi.getTitle());
                orderParams.setEndLatitude(poi.getLatLonPoint().getLatitude());
                orderParams.setEndLongitude(poi.getLatLonPoint().getLongitude());
            } else {    // pick-up: start point
                orderParams.setCityCode(zxBean.getEndCode());
                orderParams.setReservationAddress(poi.getTitle());
                orderParams.setStartLatitude(poi.getLatLonPoint().getLatitude());
                orderParams.setStartLongitude(poi.getLatLonPoint().getLongitude());
            }
            requestRoute();
        }
    }

    /** Requests the route, then the amount. */
    private void requestRoute() {
        // Any coordinate exactly 0 counts as unset, so no search runs until both sides are filled.
        if (orderParams.getStartLatitude() != 0d && orderParams.getStartLongitude() != 0d && orderParams.getEndLatitude() != 0d && orderParams.getEndLongitude() != 0d) {
            LatLonPoint startPoint = new LatLonPoint(orderParams.getStartLatitude(), orderParams.getStartLongitude());
            LatLonPoint endPoint = new LatLonPoint(orderParams.getEndLatitude(), orderParams.getEndLongitude());
            // Failed searches hide this progress in the listener; a found route goes on to
            // calculateAmount instead.
            getmView().showProgress(true,0);
            routeSearch = AMapUtils.doRouteSearch(getmView().getmActivity(), routeSearch, startPoint, endPoint, null, routeSearchListener);
        }
    }

    /**
     * Only driving results are used; the bus, walk and ride callbacks are empty.
     */
    private RouteSearch.OnRouteSearchListener routeSearchListener = new RouteSearch.OnRouteSearchListener() {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    // The first returned path is taken as the route.
                    DrivePath drivePath = result.getPaths().get(0);
                    // The distance is passed through DistanceUtils.getKiloLength before storage,
                    // and the cast binds to getDuration before the division, so 1799 seconds
                    // becomes the string "29" with the remainder dropped.
                    float distance = DistanceUtils.getKiloLength(drivePath.getDistance());
                    orderParams.setDistance(distance);
                    orderParams.setTime((int) drivePath.getDuration() / 60 + "");
                    calculateAmount();
                } else {
                    // Both failure paths hide the progress and show the same tip, leaving the
                    // earlier distance, time and amount untouched.
                    getmView().showProgress(false,0);
                    getmView().showTip("\u672a\u641c\u7d22\u5230\u8def\u5f84");
                }
            } else {
                getmView().showProgress(false,0);
                getmView().showTip("\u672a\u641c\u7d22\u5230\u8def\u5f84");
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    };

    /** Calculates the price. */
    private void calculateAmount() {
        // The price uses the line id, pdFlag, passenger count, departure time, start city code and
        // distance; with no time picked, the current time is used for this quote only and is not
        // written back to orderParams.
        ZXOrderAmountParams amountParams = new ZXOrderAmountParams(
                orderParams.getZxLineId(),
                orderParams.getPdFlag(),
                orderParams.getPeople(),
                EmptyUtils.isEmpty(orderParams.getSetOutTime()) ? System.currentTimeMillis() + "" : orderParams.getSetOutTime(),
                orderParams.getCityCode(),
                orderParams.getDistance()
        );

        // The request is registered through add with a subscriber built with false as its second
        // argument.
        add(ApiService.ApiServiceFactory.getDianDianServer().calHKZXAmount(amountParams.getMapParams()),
                new HttpSubscriber<HttpResult<List<OrderAmountBean>>, BaseView>(getmView(), false) {
                    @Override
                    protected void onSuccess(HttpResult<List<OrderAmountBean>> result) {
                        // Every entry is scanned and the last one with pdFlag 0 wins; for flags
                        // [1, 0] the second entry is kept, and with none the amount stays null and
                        // tvAmount keeps its earlier text.
                        amount = null;
                        for (int i = 0; i < result.getData().size(); i++) {
                            OrderAmountBean bean = result.getData().get(i);
                            if (bean.getPdFlag() == 0) {
                                amount = bean;
                            }
                        }
                        getmBinding().setAmount(amount);
                        if (amount != null) {
                            orderParams.setAmount(amount.getTotalAmount());
                            // The text is one prefix character, the total and one suffix
                            // character, and both spans run from 1 to length-1, so only the number
                            // is styled; for a total of "35" the string has length 4 and the spans
                            // cover indexes 1 to 3.
                            SpannableString amountStr = new SpannableString("\u7ea6" + amount.getTotalAmount() + "\u5143");
                            amountStr.setSpan(new RelativeSizeSpan(2f), 1, amountStr.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            amountStr.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorAccent)), 1, amountStr.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            getmBinding().tvAmount.setText(amountStr);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                        // The base error handling runs first, then the quote is cleared from the
                        // binding.
                        amount = null;
                        getmBinding().setAmount(amount);
                    }
                });

    }

    /** Applies the person picked from the system contacts. */
    void applyContact(SystemContact contact) {
        // The contact needs a name and at least one phone number; otherwise the current phone is
        // kept.
        if (EmptyUtils.isNotEmpty(contact) && EmptyUtils.isNotEmpty(contact.getName()) && EmptyUtils.isNotEmpty(contact.getPhones())) {
            // A single number is applied at once; several open a non-cycling picker preselected at
            // the first entry that cannot be dismissed by touching outside it.
            if (contact.getPhones().size() == 1) {
                String phone = contact.getPhones().get(0);
                orderParams.setMandatoryPhone(StringCrypto.encryptHttp(phone));
                getmBinding().etPhone.setText(phone);
            } else {
                WheelPicker<String> contactWheelPicker = new WheelPicker<>(getmView().getmActivity(), contact.getPhones());
                contactWheelPicker.setCanceledOnTouchOutside(false);
                contactWheelPicker.setSelectedIndex(0);
                contactWheelPicker.setCycleDisable(true);
                contactWheelPicker.setTopBackgroundColor(ResourceUtils.getColor(getmView().getmActivity(), R.color.colorPrimaryDark));
                contactWheelPicker.setTitleTextColor(ResourceUtils.getColor(getmView().getmActivity(), R.color.color_text_white_gray));
                contactWheelPicker.setSubmitTextColor(ResourceUtils.getColor(getmView().getmActivity(), R.color.color_text_white));
                contactWheelPicker.setCancelTextColor(ResourceUtils.getColor(getmView().getmActivity(), R.color.color_text_white_gray));
                contactWheelPicker.setDividerColor(ResourceUtils.getColor(getmView().getmActivity(), R.color.text_second));
                contactWheelPicker.setOnItemPickListener(new WheelPicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // The picked number is stored encrypted and shown in plain form, the same
                        // as in the single-number case.
                        orderParams.setMandatoryPhone(StringCrypto.encryptHttp(item));
                        getmBinding().etPhone.setText(item);
                    }
                });
                contactWheelPicker.show();
            }
        }
    }

    /**
     * Commands bound in the layout: choosing a contact and submitting both go through a permission
     * request first, and the real action runs in onPermissionGranted.
     */
    public ReplyCommand setOutTimeCommand = new ReplyCommand<>(this::showStartTimePicker);
    public ReplyCommand chooseStartCommand = new ReplyCommand<>(this::chooseStartAddress);
    public ReplyCommand chooseEndCommand = new ReplyCommand<>(this::chooseEndAddress);
    public ReplyCommand chooseContactCommand = new ReplyCommand<>(this::requestContactsPermission);
    public ReplyCommand submitOrderCommand = new ReplyCommand<>(this::requestPhoneStatePermission);

    /** Places the order. */
    private void submitOrder() {
        if (orderParams.getStartLongitude() != 0d && orderParams.getStartLongitude() != 0d && orderParams.getEndLatitude() != 0d && orderParams.getEndLongitude() != 0d) {
            // The phone is read from the text box rather than from mandatoryPhone, so a manual
            // edit made after picking a contact is what gets sent.
            String phone = getmBinding().etPhone.getText().toString();
            // An empty number or one rejected by RegexUtils.isMobileSimple shows a tip and stops
            // the submission.
            if (EmptyUtils.isEmpty(phone) || !RegexUtils.isMobileSimple(phone)) {
                getmView().showTip("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            } else {
                orderParams.setMandatoryPhone(StringCrypto.encryptHttp(phone));
                // Device fields and createOrder run inside this callback because the public IP
                // arrives asynchronously from getOuterIpAddress.
                NetworkUtils.IpAddrCallback callback = new NetworkUtils.IpAddrCallback() {
                    @Override
                    public void ipAddr(String ipAddr) {
                        // An empty public IP falls back to the local address from
                        // NetworkUtils.getIpAddress.
                        ipAddr = TextUtils.isEmpty(ipAddr) ? NetworkUtils.getIpAddress(getmView().getmActivity()) : ipAddr;
                        orderParams.setOrderIMSI(DeviceUtils.getIMSI(getmView().getmActivity()));
                        orderParams.setOrderIMEI(DeviceUtils.getIMEI(getmView().getmActivity()));
                        orderParams.setOrderIp(ipAddr);
                        orderParams.setMacAddress(NetworkUtils.getMacAddress());
                        orderParams.setPort(NetworkUtils.getIpPort());

                        // Unlike calculateAmount, this fallback writes the current time into
                        // orderParams, so the order carries it.
                        if (EmptyUtils.isEmpty(orderParams.getSetOutTime())) {    // departure time
                            orderParams.setSetOutTime(System.currentTimeMillis() + "");
                        }

                        LogUtils.i(orderParams.toString());
                        createOrder();
                    }
                };
                NetworkUtils.getOuterIpAddress(callback);
            }
        } else {
            getmView().showTip("\u8bf7\u9009\u62e9\u8d77\u59cb\u70b9");
        }
    }

    private void createOrder() {
        add(ApiService.ApiServiceFactory.getDianDianServer().createOrderV2(orderParams.getParams()), new HttpSubscriber<HttpResult, BaseView>(getmView()) {
            @Override
            protected void onSuccess(HttpResult result) {
                int orderNo = 0;
                try {
                    // A non-numeric message makes tryParse return null, and unboxing that into an
                    // int throws; the catch then leaves orderNo at 0.
                    orderNo = Ints.tryParse(result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i(e.getMessage());
                }
                // Only a nonzero order number starts the spoken prompt and the waiting dialog;
                // otherwise a successful response shows nothing.
                if (orderNo != 0) {    // order created
                    TtsController.getInstance().startSpeaking("\u6b63\u5728\u7b49\u5f85\u53f8\u673a\u63a5\u5355");
                    new OrderWaitingDialog(getmView().getmActivity(), orderNo).show(new OrderWaitingDialog.OrderCanceledCallback() {
                        @Override
                        public void onOrderCanceled(int orderId) {
                            getmView().showToast("\u8ba2\u5355\u5df2\u53d6\u6d88");
                        }
                    });
                }
            }
        });
    }


    /** Requests the location permission. */
    private void requestLocationPermission() {
        // Request codes 1119, 1121 and 1116 must match the branches in onPermissionGranted and
        // onPermissionDenied.
        PermissionUtils.requestPermissions(
                getmView().getmActivity(),
                StringUtils.getString(R.string.permission_request_location),
                android.R.string.ok,
                R.string.cancel,
                1119,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    /** Requests the read contacts permission. */
    final void requestContactsPermission() {
        PermissionUtils.requestPermissions(
                getmView().getmActivity(),
                StringUtils.getString(R.string.permission_request_read_contacts),
                android.R.string.ok,
                R.string.cancel,
                1121,
                Manifest.permission.READ_CONTACTS
        );
    }

    /** Requests the read phone state permission. */
    final void requestPhoneStatePermission() {
        PermissionUtils.requestPermissions(
                getmView().getmActivity(),
                StringUtils.getString(R.string.permission_request_read_phone_state),
                android.R.string.ok,
                R.string.cancel,
                1116,
                Manifest.permission.READ_PHONE_STATE
        );
    }

    /** Permission result. */
    void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result and the activity to PermissionUtils.onRequestPermissionsResult.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, getmView().getmActivity());
    }

    /**
     * Routes by request code: location starts a one-shot fix, contacts opens the system picker and
     * phone state runs submitOrder.
     */
    void onPermissionGranted(int requestCode, List<String> perms) {
        if (requestCode == 1119) {
            // The fix is delivered to onLocationChanged.
            locationClient = AMapUtils.startSingleLocation(getmView().getmActivity(), locationClient, this::onLocationChanged);
        } else if (requestCode == 1121) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Opens the system contact picker; its result returns to the activity under request
            // code 1127.
            getmView().getmActivity().startActivityForResult(intent, 1127);
        } else if (requestCode == 1116) {
            // Submission waits for this grant because the order reads the IMSI and IMEI through
            // DeviceUtils.
            submitOrder();
        }
    }

    final void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.i("onLocationChanged: " + aMapLocation);
        // A successful fix is also cached in LocationManager, which initView reads on later
        // starts.
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            LocationManager.getInstance().setmLocation(aMapLocation);
            this.location = aMapLocation;
            fillStartFromLocation(location);
        } else if (aMapLocation != null) {
            getmView().showTip("\u5b9a\u4f4d\u5931\u8d25," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    }

    void onPermissionDenied(int requestCode, List<String> perms) {
        if (requestCode == 1119) {
            // The location case passes finishActivity as the dialog callback, so it can close the
            // screen; the contacts and phone state cases only show a tip.
            PermissionUtils.checkDeniedPermissionsNeverAskAgain(getmView().getmActivity(),
                    StringUtils.getString(R.string.permission_request_location),
                    R.string.setting, android.R.string.cancel,
                    this::finishActivity,
                    perms
            );
        } else if (requestCode == 1121) {
            PermissionUtils.checkDeniedPermissionsNeverAskAgain(getmView().getmActivity(),
                    StringUtils.getString(R.string.permission_request_read_contacts),
                    R.string.setting, android.R.string.cancel,
                    this::onContactsDenied,
                    perms
            );
        } else if (requestCode == 1116) {
            PermissionUtils.checkDeniedPermissionsNeverAskAgain(getmView().getmActivity(),
                    StringUtils.getString(R.string.permission_request_read_phone_state),
                    R.string.setting,
                    android.R.string.cancel,
                    this::onPhoneStateDenied,
                    perms
            );
        }
    }

    /**
     * Ignores both dialog arguments and finishes the hosting activity.
     */
    final void finishActivity(DialogInterface dialog, int which) {
        getmView().getmActivity().finish();
    }

    /**
     * Only shows a tip; the phone can still be typed in by hand.
     */
    void onContactsDenied(DialogInterface dialog, int which) {
        getmView().showTip("\u60a8\u5df2\u62d2\u7edd\u4e86\u8bfb\u53d6\u8054\u7cfb\u4eba\u7684\u8bf7\u6c42\uff0c\u8bf7\u624b\u52a8\u586b\u5199\u8054\u7cfb\u4eba");
    }

    /**
     * Only shows a tip; submitOrder is not run.
     */
    void onPhoneStateDenied(DialogInterface dialog, int which) {
        getmView().showTip("\u60a8\u5df2\u62d2\u7edd\u4e86\u8bfb\u53d6\u624b\u673a\u72b6\u6001\u7684\u8bf7\u6c42\uff0c\u8bf7\u624b\u52a8\u8bbe\u7f6e");
    }
}
