/*
 * Runs a form for publishing a trip of one of three record types, shown as tabs, collecting times,
 * start and end city and address, a people count or consignee details, and a note into one
 * PublishTraverParams object. Sticky EventBus events supply the initial record type and current
 * location before the form opens. Picking both addresses starts an asynchronous driving-route
 * search. Its distance feeds a fare request whose results are stored by slot in amountMap, and the
 * slot matching the current tab and sharing choice is shown as the price. Tapping publish
 * validates the fields, encrypts the consignee phone and submits the params, and a successful
 * response is re-posted on EventBus before the screen closes.
 */
package com.quaralix.diandian.traver.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.RouteSearch;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.base.bean.BaseEvent;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.bean.AMapCityBean;
import com.quaralix.diandian.bean.SystemContact;
import com.quaralix.diandian.citypicker.CityPickListener;
import com.quaralix.diandian.citypicker.CityPickerDialog;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;
import com.quaralix.diandian.dialog.NoteTagDialog;
import com.quaralix.diandian.route.RouteSearchHelper;
import com.quaralix.diandian.traver.request.PublishTraverRequest;
import com.quaralix.diandian.traver.request.TraverAmountRequest;
import com.quaralix.diandian.traver.bean.TraverAmount;
import com.quaralix.diandian.traver.view.TraverAmountView;
import com.quaralix.diandian.traver.params.PublishTraverParams;
import com.quaralix.diandian.traver.params.TraverAmountParams;
import com.quaralix.diandian.utils.CityRepository;
import com.quaralix.diandian.utils.DatePickerUtils;
import com.quaralix.diandian.utils.DistanceUtils;
import com.quaralix.diandian.utils.NumPickDialog;
import com.quaralix.diandian.utils.SnackbarUtils;
import com.quaralix.diandian.utils.DeviceUtils;
import com.quaralix.diandian.utils.ToastUtils2;
import com.quaralix.diandian.utils.cipher.CipherHelper;
import com.huage.utils.LogUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PublishTraverActivity extends MBaseActivity implements View.OnClickListener, TraverAmountView {

    /**
     * Fare options keyed by slot 1 to 5, filled by setTraverAmount and read by initActionBar. Keys
     * are built with new BigDecimal(int), so each has scale 0 and equal slots match under
     * BigDecimal.equals.
     */
    HashMap<BigDecimal, TraverAmount> amountMap = new HashMap<>();
    private TabLayout tabLayout;
    private RelativeLayout contentLayout;
    private TextView startTimeText, endTimeText;
    private TextView startCityText, startAddressText;
    private TextView endCityText, endAddressText;
    private LinearLayout pinCheLayout;
    private RadioGroup pinCheGroup;
    private LinearLayout peopleNumLayout;
    private TextView peopleNumTipText, peopleNumText;
    private LinearLayout consigneeLayout;
    private EditText consigneeNameEdit, consigneePhoneEdit;
    private LinearLayout amountLayout;
    private TextView amountText;
    private TextView noteText;
    private EditText noteEdit;
    private NoteTagDialog noteDialog;

    /**
     * Last location from the sticky location event, used by fillCityAndAddress to prefill the
     * start address text.
     */
    private AMapLocation lastLocation;
    private CityRepository cityDataManager;
    /**
     * City-level area for the current location; a district is replaced by its parent in
     * getAMapLocationEvent.
     */
    private AMapCityBean currentCity;
    /**
     * Area code handed to the city picker as its starting selection; replaced by the location's
     * adcode when one arrives.
     */
    private String cityAdcode = "340100";//合肥
    /**
     * Single params object shared by every handler on this screen and sent both to the fare
     * request and to the publish request. It may already have been created by getAMapLocationEvent
     * before addCreateView runs.
     */
    private PublishTraverParams publishParams;

    @Override
    public View addTitleView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    /**
     * Switches the form between its two layouts. Index 1 and 2 show the sharing choice, the people
     * count and the tag-based note text. Index 3 (any value of 3 or more) shows the consignee
     * fields and the free-text note instead.
     */
    public void setTabLayout(int index) {
        if (index < 3) {
            if (peopleNumLayout.getVisibility() != View.VISIBLE) {
                peopleNumLayout.setVisibility(View.VISIBLE);
            }
            if (pinCheLayout.getVisibility() != View.VISIBLE) {
                pinCheLayout.setVisibility(View.VISIBLE);
            }
            if (consigneeLayout.getVisibility() == View.VISIBLE) {
                consigneeLayout.setVisibility(View.GONE);
            }
            noteText.setVisibility(View.VISIBLE);
            noteEdit.setVisibility(View.GONE);
        } else {
            if (peopleNumLayout.getVisibility() == View.VISIBLE) {
                peopleNumLayout.setVisibility(View.GONE);
            }
            if (pinCheLayout.getVisibility() == View.VISIBLE) {
                pinCheLayout.setVisibility(View.GONE);
            }
            if (consigneeLayout.getVisibility() != View.VISIBLE) {
                consigneeLayout.setVisibility(View.VISIBLE);
            }
            noteText.setVisibility(View.GONE);
            noteEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the form and binds its views before anything reads them, since setTabLayout and the
     * listeners use the fields set by handleRightTvClick.
     */
    @NonNull
    @Override
    public View addCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_publish_traver, viewGroup, false);
        handleRightTvClick(view);
        LogUtils.i("addCreateView: " + recordType);
        // The default params are created only if the sticky location event has not already created
        // them, so values filled from the location are kept.
        if (publishParams == null) {
            publishParams = new PublishTraverParams(new BigDecimal(2), new BigDecimal(1), 1, 1);
        }
        // recordType may have been set by the sticky type event before this runs; otherwise it
        // keeps its default of 1.
        publishParams.setRecordType(new BigDecimal(recordType));
        setTabLayout(recordType);
        // Tab position plus one is the record type, so the tab whose position + 1 equals
        // recordType is added as selected. For example, recordType 2 selects the second tab.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_shinei), recordType == 1);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_chengji), recordType == 2);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_jihuo), recordType == 3);
        // The listener is attached after the tabs are added, so the initial selection does not
        // reach it and does not reset the params.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 become record types 1, 2 and 3.
                recordType = tab.getPosition() + 1;
                publishParams.setRecordType(new BigDecimal(recordType));
                setTabLayout(recordType);
                // A new record type picks a different fare slot, so the shown price is refreshed.
                initActionBar();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Sharing sets pdFlag 1 and chartering sets pdFlag 0. The label also changes the wording
        // of the people-count messages in changePeopleNum and in the publish check.
        pinCheGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pinChe://拼车
                        peopleNumTipText.setText("请确认人数");
                        peopleLabel="人数选择";
                        publishParams.setPdFlag(1);
                        break;
                    case R.id.rb_baoChe://包车
                        peopleNumTipText.setText("请确认车辆");
                        peopleLabel="车辆选择";
                        publishParams.setPdFlag(0);
                        break;
                }
                // pdFlag changes the fare slot for record types 1 and 2, so the price is
                // recomputed.
                initActionBar();
            }
        });
        return view;
    }

    /**
     * Chooses the fare for the current record type and pdFlag, copies it into the params and shows
     * its total. Slots are read as follows: type 1 uses slot 1 when sharing and slot 2 when
     * chartering; type 2 uses slots 3 and 4; type 3 always uses slot 5.
     */
    private void initActionBar() {
        // No fares fetched yet, or the last response was empty, so there is no price to show.
        if (amountMap.isEmpty()) {
            amountLayout.setVisibility(View.GONE);
        } else {
            // The record type is compared as its string form; values created from an int, such as
            // new BigDecimal(1), print as "1", "2" or "3".
            switch (publishParams.getRecordType().toString()) {
                case "1":
                    switch (publishParams.getPdFlag()) {
                        case 1:
                            // If the needed slot is absent, the price row is hidden and the method
                            // returns, leaving the previously copied amount in the params.
                            if (missingSlot(1)) return;
                            publishParams.setBaoCheAmount(amountMap.get(new BigDecimal(1)).getTotalAmount());
                            publishParams.setTraverAmount(amountMap.get(new BigDecimal(1)));
                            break;
                        case 0:
                            if (missingSlot(2)) return;
                            publishParams.setBaoCheAmount(amountMap.get(new BigDecimal(2)).getTotalAmount());
                            publishParams.setTraverAmount(amountMap.get(new BigDecimal(2)));
                            break;
                    }
                    break;
                case "2":
                    switch (publishParams.getPdFlag()) {
                        case 1:
                            if (missingSlot(3)) return;
                            publishParams.setBaoCheAmount(amountMap.get(new BigDecimal(3)).getTotalAmount());
                            publishParams.setTraverAmount(amountMap.get(new BigDecimal(3)));
                            break;
                        case 0:
                            if (missingSlot(4)) return;
                            publishParams.setBaoCheAmount(amountMap.get(new BigDecimal(4)).getTotalAmount());
                            publishParams.setTraverAmount(amountMap.get(new BigDecimal(4)));
                            break;
                    }
                    break;
                case "3":
                    if (missingSlot(5)) return;
                    publishParams.setBaoCheAmount(amountMap.get(new BigDecimal(5)).getTotalAmount());
                    publishParams.setTraverAmount(amountMap.get(new BigDecimal(5)));
                    break;
            }
            // If the record type or pdFlag matches no case above, the row is still shown with
            // whatever amount the params already held.
            if (amountLayout.getVisibility() != View.VISIBLE) {
                amountLayout.setVisibility(View.VISIBLE);
            }
            // The amount is drawn larger and in an accent colour, followed by the currency unit.
            amountText.setText(Html.fromHtml("<font color='#Fe8a03'><big>" + publishParams.getBaoCheAmount() + "</big></font> 元"));
        }
    }

    /**
     * Reports whether the fare for the given slot is absent, hiding the price row as a side effect
     * when it is.
     */
    private boolean missingSlot(int slot) {
        if (amountMap.containsKey(new BigDecimal(slot))) {
            return false;
        }
        amountLayout.setVisibility(View.GONE);
        return true;
    }

    /**
     * Looks up every view this screen uses and routes its clicks to onClick. It must run before
     * setTabLayout or any handler touches the fields.
     */
    private void handleRightTvClick(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        startTimeText = (TextView) view.findViewById(R.id.tv_startTime);
        endTimeText = (TextView) view.findViewById(R.id.tv_endTime);
        startCityText = (TextView) view.findViewById(R.id.tv_start_city);
        startAddressText = (TextView) view.findViewById(R.id.tv_start_address);
        endCityText = (TextView) view.findViewById(R.id.tv_end_city);
        endAddressText = (TextView) view.findViewById(R.id.tv_end_address);
        pinCheLayout = (LinearLayout) view.findViewById(R.id.ly_pinChe);
        pinCheGroup = (RadioGroup) view.findViewById(R.id.rg_pinChe);
        LinearLayout addPeopleLayout = (LinearLayout) view.findViewById(R.id.ly_addpeople);
        LinearLayout subPeopleLayout = (LinearLayout) view.findViewById(R.id.ly_subpeople);
        ImageButton addPeopleButton = (ImageButton) view.findViewById(R.id.btn_addpeople);
        ImageButton subPeopleButton = (ImageButton) view.findViewById(R.id.btn_subpeople);
        peopleNumLayout = (LinearLayout) view.findViewById(R.id.ly_peopleNum);
        peopleNumTipText = (TextView) view.findViewById(R.id.tv_peopleNum_tip);
        peopleNumText = (TextView) view.findViewById(R.id.tv_peopleNum);
        consigneeLayout = (LinearLayout) view.findViewById(R.id.ly_consignee);
        TextView contactText = (TextView) view.findViewById(R.id.tv_contact);
        consigneeNameEdit = (EditText) view.findViewById(R.id.edt_consigneeName);
        consigneePhoneEdit = (EditText) view.findViewById(R.id.edt_consigneePhone);
        amountLayout = (LinearLayout) view.findViewById(R.id.ly_amount);
        amountText = (TextView) view.findViewById(R.id.tv_amount);
        LinearLayout noteLayout = (LinearLayout) view.findViewById(R.id.ly_note);
        noteText = (TextView) view.findViewById(R.id.tv_note);
        noteEdit = (EditText) view.findViewById(R.id.edt_note);
        Button publishButton = (Button) view.findViewById(R.id.btn_publish);

        // Both the add and subtract buttons and their surrounding layouts are registered, so taps
        // anywhere on them change the count.
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        startCityText.setOnClickListener(this);
        startAddressText.setOnClickListener(this);
        endCityText.setOnClickListener(this);
        endAddressText.setOnClickListener(this);
        addPeopleLayout.setOnClickListener(this);
        addPeopleButton.setOnClickListener(this);
        peopleNumLayout.setOnClickListener(this);
        subPeopleLayout.setOnClickListener(this);
        subPeopleButton.setOnClickListener(this);
        contactText.setOnClickListener(this);
        noteText.setOnClickListener(this);
        publishButton.setOnClickListener(this);

    }

    /**
     * Dispatches every registered click by view id. Each case either opens a picker whose result
     * updates both the view and publishParams, or validates and submits the form.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_city:
                // The picker and the city lookup are created on first use and shared by the
                // start-city and end-city cases.
                if (cityPicker == null) {
                    cityPicker = new CityPickerDialog();
                    cityPicker.setHideCounty(true);
                }
                if (cityDataManager == null) {
                    cityDataManager = new CityRepository();
                }
                // Falls back to the default code if cityAdcode was cleared, so the dialog always
                // gets a starting selection.
                cityAdcode = cityAdcode == null ? "340100" : cityAdcode;
                cityPicker.createDialog(PublishTraverActivity.this, cityAdcode, new CityPickListener() {
                    @Override
                    public void sure(String[] cityInfos) {
                        // The second entry of the result is used as the city name to look up; a
                        // name the repository doesn't know leaves everything unchanged.
                        if (cityInfos != null && cityInfos[0] != null && cityInfos[1] != null) {
                            AMapCityBean cityBean = cityDataManager.getByCityName(cityInfos[1]);
                            if (cityBean != null) {
                                startCityText.setText(cityBean.getName());
                                // The old address may lie in another city, so it is cleared. An
                                // empty address also blocks publishing until a new one is picked.
                                startAddressText.setText("");
                                publishParams.setReservationAddress("");
                                LogUtils.i("sure: " + cityBean);
                                publishParams.setStartCity(cityBean.getName());
                                publishParams.setStartCityAdcode(cityBean.getAdcode());
                            }
                        }
                    }
                });
                break;
            case R.id.tv_start_address:
                // Request code 1114 is matched in onActivityResult to fill the start address; 1115
                // below does the same for the destination.
                ChooseAddressActivity.startForResult(this, publishParams.getStartCityAdcode() == null ? null : publishParams.getStartCityAdcode(), null, 1114);
                break;
            case R.id.tv_end_city:
                if (cityPicker == null) {
                    cityPicker = new CityPickerDialog();
                    cityPicker.setHideCounty(true);
                }
                if (cityDataManager == null) {
                    cityDataManager = new CityRepository();
                }
                cityAdcode = cityAdcode == null ? "340100" : cityAdcode;
                cityPicker.createDialog(PublishTraverActivity.this, cityAdcode, new CityPickListener() {
                    @Override
                    public void sure(String[] cityInfos) {
                        if (cityInfos != null && cityInfos[0] != null && cityInfos[1] != null) {
                            AMapCityBean cityBean = cityDataManager.getByCityName(cityInfos[1]);
                            if (cityBean != null) {
                                endCityText.setText(cityBean.getName());
                                endAddressText.setText("");
                                publishParams.setDestination("");
                                LogUtils.i("sure: " + cityBean);
                                publishParams.setEndCity(cityBean.getName());
                                publishParams.setEndCityAdcode(cityBean.getAdcode());
                            }
                        }

                    }
                });
                break;
            case R.id.tv_end_address:
                ChooseAddressActivity.startForResult(this, publishParams.getEndCityAdcode() == null ? null : publishParams.getEndCityAdcode(), null, 1115);
                break;
            case R.id.tv_startTime:
                // A new picker is built on each tap, and its listener is registered right after
                // the dialog is shown.
                DatePickerUtils datePickerUtils = new DatePickerUtils(mActivity, null, null);
                datePickerUtils.dateTimePicKDialog();
                datePickerUtils.setOnTimePickListener(new DatePickerUtils.OnPickListener() {
                    @Override
                    public void onPick(String time) {
                        // The picker returns text in this pattern. For example, "... 09:30" is
                        // shown as "MM/dd 09:30", while the full string is stored.
                        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
                        DateTime startDate = DateTime.parse(time, dateTimeFormatter);
                        // endTime stays empty until an end time is picked, so the order check only
                        // runs once both ends exist.
                        if (!endTime.equals("")) {
                            DateTime endDate = DateTime.parse(endTime, dateTimeFormatter);
                            if ((startDate != null && endDate != null)) {
                                // isBefore is strict, so an end equal to the start is accepted.
                                // For example, a start of 10:30 against an end of 09:00 on the
                                // same day is rejected, and nothing is stored.
                                if (endDate.isBefore(startDate)) {
                                    SnackbarUtils.LongSnackbar(contentLayout, "结束时间不能先于开始时间").show();
                                    return;
                                }
                            }
                        }
                        if (startDate != null) {
                            startTimeText.setText(startDate.toString("MM/dd HH:mm"));
                        }
                        // The same string is kept both in the params and in startTime, and the
                        // end-time picker compares against startTime.
                        publishParams.setTimeStart(time);
                        startTime = time;
                    }
                });
                break;
            case R.id.tv_endTime:
                DatePickerUtils datePickerUtils2 = new DatePickerUtils(mActivity, null, null);
                datePickerUtils2.dateTimePicKDialog();
                datePickerUtils2.setOnTimePickListener(new DatePickerUtils.OnPickListener() {
                    @Override
                    public void onPick(String time) {
                        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");
                        DateTime endDate = DateTime.parse(time, dateTimeFormatter);
                        // Mirrors the start picker: the new end is checked against the stored
                        // startTime before being accepted.
                        if (!startTime.equals("")) {
                            DateTime startDate = DateTime.parse(startTime, dateTimeFormatter);
                            if ((startDate != null && endDate != null)) {
                                if (endDate.isBefore(startDate)) {
                                    SnackbarUtils.LongSnackbar(contentLayout, "结束时间不能先于开始时间").show();
                                    return;
                                }
                            }
                        }
                        if (endDate != null) {
                            endTimeText.setText(endDate.toString("MM/dd HH:mm"));
                        }
                        publishParams.setTimeEnd(time);
                        endTime = time;
                    }
                });
                break;
            // Flag 0 adds one and flag 1 subtracts one.
            case R.id.ly_addpeople:
            case R.id.btn_addpeople:
                changePeopleNum(0);
                break;
            case R.id.ly_subpeople:
            case R.id.btn_subpeople:
                changePeopleNum(1);
                break;
            case R.id.tv_contact:
                // Without the contacts permission, the tap only requests it. The picker opens on a
                // later tap once the permission has been granted.
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                    ToastUtils2.show(mActivity, "请允许读取联系人的权限，否则将不能获取联系人信息");
                } else {
                    // The picked contact returns to onActivityResult under request code 15.
                    Intent contactsIntent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);// 跳转到联系人界面
                    startActivityForResult(contactsIntent, 15);
                }
                break;
            case R.id.tv_note:
                // The dialog is built once and reused. It is given noteText, and publish reads the
                // chosen note back from that view.
                if (noteDialog == null) {
                    noteDialog = new NoteTagDialog(this, noteText);
                }
                noteDialog.show();
                break;
            case R.id.btn_publish:
                // Checks run in this order: times, then both addresses, then the fields for the
                // record type. The first failure shows a message and stops.
                if (publishParams.getTimeStart().isEmpty() || publishParams.getTimeEnd().isEmpty()) {
                    SnackbarUtils.LongSnackbar(contentLayout, "请确认出发时间").show();
                } else if (publishParams.getReservationAddress().isEmpty() || publishParams.getDestination().isEmpty()) {
                    SnackbarUtils.LongSnackbar(contentLayout, "地址不能为空").show();
                } else {
                    // Record type 3 needs consignee name and phone and takes its note from the
                    // free-text field. The other types need a people count and take the note from
                    // the tag text.
                    if (publishParams.getRecordType().compareTo(new BigDecimal(3)) == 0) {
                        if (consigneeNameEdit.getText().toString().isEmpty()) {
                            SnackbarUtils.LongSnackbar(contentLayout, "寄货人姓名不能为空").show();
                            // A break here leaves the whole switch, so nothing is sent.
                            break;
                        }
                        if (consigneePhoneEdit.getText().toString().isEmpty()) {
                            SnackbarUtils.LongSnackbar(contentLayout, "寄货人号码不能为空").show();
                            break;
                        } else {
                            publishParams.setConsigneeName(consigneeNameEdit.getText().toString());
                            publishParams.setConsigneePhone(consigneePhoneEdit.getText().toString());
                        }
                        if (!noteEdit.getText().toString().isEmpty()) {
                            publishParams.setMess(noteEdit.getText().toString());
                        }
                    } else {
                        // The count starts unset and changePeopleNum only stores values from 1 to
                        // 4, so zero here means no count has been chosen.
                        if (publishParams.getPeopleNum() <= 0) {
                            SnackbarUtils.LongSnackbar(contentLayout, "请进行" + peopleLabel).show();
                            break;
                        }
                        if (!noteText.getText().toString().isEmpty()) {
                            publishParams.setMess(noteText.getText().toString());
                        }
                    }
                    // For types 1 and 2 no consignee phone has been set by this screen, so the
                    // encryption step is skipped.
                    String phone = publishParams.getConsigneePhone();
                    if (phone != null) {
                        publishParams.setConsigneePhone(CipherHelper.getInstance().encrypt(phone));
                    }
                    // The request is created once and reused for later publish attempts.
                    if (publishRequest == null) {
                        publishRequest = new PublishTraverRequest(this);
                    }
                    showError(true);
                    // The reply arrives in showSucceed.
                    publishRequest.accessServer(publishParams);
                }
                break;
        }
    }

    /**
     * Word used in the people-count messages; it changes between a people count and a vehicle
     * count with the sharing choice.
     */
    private String peopleLabel="人数选择";
    /**
     * Raw "yyyy-MM-dd HH:mm" strings of the accepted times; an empty string means not yet picked.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Reads the shown count, applies the step and accepts the result only within 1 to 4. An empty
     * text counts as 0, so the first add gives 1. Adding at 4 gives 5, which is rejected with a
     * message and leaves the text and params unchanged.
     */
    private void changePeopleNum(int flag) {
        int num;
        String str = peopleNumText.getText().toString();
        if (str.isEmpty() || str.equals("")) {
            num = 0;
        } else {
            num = Integer.parseInt(str);
        }
        if (flag == 0) {//add
            num += 1;
        } else if (flag == 1) {//sub
            num -= 1;
        }
        if (num <= 0) {
            SnackbarUtils.LongSnackbar(contentLayout, peopleLabel+"不能小于1").show();
        } else if (num > 4) {
            SnackbarUtils.LongSnackbar(contentLayout,peopleLabel+ "不能大于4").show();
        } else {
            peopleNumText.setText(num + "");
            publishParams.setPeopleNum(num);
            // A new count changes the fare, so prices are requested again.
            requestAmount();
        }
    }

    /**
     * Handles successful responses by API address; only the trip-publish response is acted on
     * here.
     */
    @Override
    public void showSucceed(BaseHttpMsg baseHttpMsg) {
        super.showSucceed(baseHttpMsg);
        switch (baseHttpMsg.getApi()) {
            case "https://admin.carpool.example/api/order/traver"://发布行程
                // The response is re-posted so other subscribers learn of the new trip, then this
                // screen closes.
                EventBus.getDefault().post(baseHttpMsg);
                finish();
                break;
        }
    }

    /**
     * Receives the results of the contact picker (15), the start address picker (1114) and the
     * destination picker (1115).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("onActivityResult: " + requestCode + "//" + resultCode);
        switch (requestCode) {
            case 15://获取联系人
                if (data != null) {
                    SystemContact contact = DeviceUtils.getContact(mContext, data);
                    if (contact != null) {
                        // A contact with neither name nor phones gets the same message as a
                        // contact that could not be read.
                        if (contact.getName() == null && contact.getPhones() == null) {
                            SnackbarUtils.LongSnackbar(contentLayout, "未获取到联系人信息，请手动添加").show();
                        } else {
                            if (contact.getName() != null) {
                                consigneeNameEdit.setText(contact.getName());
                            }
                            if (contact.getPhones() != null && contact.getPhones().size() > 0) {
                                // One number is filled in directly; several numbers open a dialog,
                                // and the one picked is filled in.
                                if (contact.getPhones().size() == 1) {
                                    consigneePhoneEdit.setText(contact.getPhones().get(0));
                                } else {
                                    String[] nums = new String[contact.getPhones().size()];
                                    for (int i = 0; i < contact.getPhones().size(); i++) {
                                        nums[i] = contact.getPhones().get(i);
                                    }
                                    NumPickDialog numPickDialog = new NumPickDialog(mActivity);
                                    numPickDialog.numPickDialog(nums);
                                    numPickDialog.setTitle("选择号码");
                                    numPickDialog.setOnNumPickListener(new NumPickDialog.NumPickListener() {
                                        @Override
                                        public void onNumPicked(int position, String content) {
                                            consigneePhoneEdit.setText(content);
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        SnackbarUtils.LongSnackbar(contentLayout, "未获取到联系人信息，请手动添加").show();
                    }
                }
                break;
            case 1114://出发地地址
                if (data != null) {
                    // The chosen place is passed back as a Parcelable extra keyed by the PoiItem
                    // class name.
                    startPoi = data.getParcelableExtra(PoiItem.class.getName());
                    if (startPoi != null) {
                        startAddressText.setText(startPoi.getTitle());
                        publishParams.setReservationAddress(startPoi.getTitle());
                        publishParams.setStartLatitude(startPoi.getLatLonPoint().getLatitude());
                        publishParams.setStartLongitude(startPoi.getLatLonPoint().getLongitude());
                        startCityText.setText(startPoi.getCityName());
                        publishParams.setStartCity(startPoi.getCityName());
                        // The place's adcode may be at district level. It is then replaced by its
                        // parent city's code, so the fare request and the address picker get a
                        // city-level code.
                        String code = startPoi.getAdCode();
                        if (cityDataManager == null) {
                            cityDataManager = new CityRepository();
                        }
                        AMapCityBean cityBean = cityDataManager.getByAdcode(code);
                        if (cityBean != null && cityBean.getLevel().equalsIgnoreCase("district")) {
                            code = cityBean.getParent() + "";
                        }
                        LogUtils.i("start citycode: " + code);
                        publishParams.setStartCityAdcode(code);
                        // The route search only runs once both ends have non-zero coordinates, so
                        // picking the first address alone does nothing further.
                        routeSearch();
                    }
                }
                break;
            case 1115://目的地地址
                if (data != null) {
                    endPoi = data.getParcelableExtra(PoiItem.class.getName());
                    if (endPoi != null) {
                        endAddressText.setText(endPoi.getTitle());
                        publishParams.setDestination(endPoi.getTitle());
                        publishParams.setEndLatitude(endPoi.getLatLonPoint().getLatitude());
                        publishParams.setEndLongitude(endPoi.getLatLonPoint().getLongitude());
                        endCityText.setText(endPoi.getCityName());
                        publishParams.setEndCity(endPoi.getCityName());
                        String code = endPoi.getAdCode();
                        if (cityDataManager == null) {
                            cityDataManager = new CityRepository();
                        }
                        AMapCityBean cityBean = cityDataManager.getByAdcode(code);
                        if (cityBean != null && cityBean.getLevel().equalsIgnoreCase("district")) {
                            code = cityBean.getParent() + "";
                        }
                        LogUtils.i("end citycode: " + code);
                        publishParams.setEndCityAdcode(code);
                        routeSearch();
                    }
                }

                break;
        }
    }

    /**
     * Record type 1, 2 or 3; it matches the selected tab position plus one and is copied into the
     * params.
     */
    private int recordType = 1;

    /**
     * As a sticky subscriber, this receives the most recently posted type event when the activity
     * registers, even if the event was posted earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getTypeEvent(BaseEvent<Integer> typeEvent) {
        recordType = typeEvent.getContent();
        LogUtils.i("getType: " + recordType);
    }

    /**
     * Shared by the start-city and end-city pickers.
     */
    private CityPickerDialog cityPicker;

    /**
     * Runs the start-up steps that depend on the bound views.
     */
    @Override
    public void onActivityStart() {
        setTitle("发布行程");
        setProgressType(PROGRESS_TYPE_DROP_DOWN);
        // Shows the city and address taken from the sticky location event, then creates the
        // RouteSearch that routeSearch() relies on.
        fillCityAndAddress();
        initRouteSearch();
    }

    /**
     * Seeds the params from the last location. Both start and end city default to the current
     * city, and the start address and coordinates come from the location.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocationEvent(AMapLocation aMapLocationEvent) {
        lastLocation = aMapLocationEvent;
        // This may run before addCreateView, so it creates the params itself.
        if (publishParams == null) {
            publishParams = new PublishTraverParams(new BigDecimal(2), new BigDecimal(1), 1, 1);
        }
        // An empty or missing adcode keeps the previous cityAdcode.
        if (aMapLocationEvent != null && aMapLocationEvent.getAdCode() != null && !aMapLocationEvent.getAdCode().isEmpty()) {
            cityAdcode = aMapLocationEvent.getAdCode();
        }
        if (cityAdcode != null && !cityAdcode.isEmpty()) {
            if (cityDataManager == null) {
                cityDataManager = new CityRepository();
            }
            currentCity = cityDataManager.getByAdcode(cityAdcode);
            // A district-level code is replaced by its parent, so the city fields hold a city
            // rather than a district.
            if (currentCity.getLevel().equalsIgnoreCase("district")) {
                currentCity = cityDataManager.getByAdcode(currentCity.getParent() + "");
            }
            publishParams.setStartCity(currentCity.getName());
            publishParams.setStartCityAdcode(currentCity.getAdcode());
            publishParams.setEndCity(currentCity.getName());
            publishParams.setEndCityAdcode(currentCity.getAdcode());
            if (aMapLocationEvent != null) {
                // The location's place name and coordinates become the start point, which
                // routeSearch needs before it can query a route.
                publishParams.setReservationAddress(aMapLocationEvent.getPoiName());
                publishParams.setStartLatitude(aMapLocationEvent.getLatitude());
                publishParams.setStartLongitude(aMapLocationEvent.getLongitude());
            }
        }

    }

    /**
     * Copies the current city into both city views, and the location's place name into the start
     * address, when they are known.
     */
    private void fillCityAndAddress() {
        if (currentCity != null) {
            startCityText.setText(currentCity.getName());
            endCityText.setText(currentCity.getName());
            if (lastLocation != null && !lastLocation.getPoiName().isEmpty()) {
                startAddressText.setText(lastLocation.getPoiName());
            }
        }
    }

    /**
     * Places returned by the address pickers, kept after their values are copied into the params.
     */
    PoiItem startPoi, endPoi;
    /**
     * Created in initRouteSearch; its results reach the listener set up there.
     */
    private RouteSearch routeSearch;

    /**
     * Connects RouteSearch to a RouteSearchHelper, which passes each driving path to the listener
     * below. That listener turns the path's distance into a fare request.
     */
    private void initRouteSearch() {
        routeSearch = new RouteSearch(mContext);
        RouteSearchHelper routeSearchHelper = new RouteSearchHelper(null, mContext);
        routeSearch.setRouteSearchListener(routeSearchHelper);
        routeSearchHelper.setDrivePathListener(new RouteSearchHelper.DrivePathListener() {
            @Override
            public void onDrivePath(DrivePath drivePath) {
                if (drivePath != null) {
                    LogUtils.i("onDrivePath: 预计行程花费 " + DistanceUtils.getFriendlyTime((int) drivePath.getDuration()) + " 总距离：" + DistanceUtils.getKiloLength(drivePath.getDistance()) + "千米");
                    // The distance is stored in kilometres as converted by DistanceUtils;
                    // requestAmount only proceeds when it is above zero.
                    publishParams.setDistance(DistanceUtils.getKiloLength(drivePath.getDistance()));
                    // A distance that converts to zero or below is treated as too short, and no
                    // fare is requested.
                    if (publishParams.getDistance() > 0) {
                        SnackbarUtils.LongSnackbar(contentLayout, "全程约" + publishParams.getDistance() + "千米").show();
                        requestAmount();
                    } else {
                        SnackbarUtils.LongSnackbar(contentLayout, "距离过短，请重新选择地址").show();
                    }
                }
            }
        });
    }

    /**
     * Starts an asynchronous driving-route query between the two stored points; the result comes
     * back through the listener set in initRouteSearch.
     */
    public void routeSearch() {
        // A coordinate of 0 is treated as unset, so the search waits until both start and end have
        // been chosen or located.
        if (publishParams != null
                && publishParams.getStartLatitude() != 0 && publishParams.getStartLongitude() != 0
                && publishParams.getEndLatitude() != 0 && publishParams.getEndLongitude() != 0) {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(publishParams.getStartLatitude(), publishParams.getStartLongitude()),
                    new LatLonPoint(publishParams.getEndLatitude(), publishParams.getEndLongitude()));
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, 2, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Asks for fares once distance, start city code and, except for type 3, a people count are all
     * known. Type 3 sends whatever count the params hold. The response arrives in setTraverAmount.
     */
    private void requestAmount() {
        if (publishParams.getDistance() > 0) {
            // The request is created once with this activity as its view, and the progress display
            // is turned on at that time.
            if (amountRequest == null) {
                amountRequest = new TraverAmountRequest(this, TraverAmount.class);
                amountRequest.showProgress(true);
            }
            if (publishParams.getStartCityAdcode() != null && !publishParams.getStartCityAdcode().isEmpty()) {
                if (publishParams.getRecordType().compareTo(new BigDecimal(3)) == 0 || publishParams.getPeopleNum() > 0) {
                    amountRequest.accessServer(new TraverAmountParams(publishParams.getStartCityAdcode(), new BigDecimal(publishParams.getDistance()), new BigDecimal(publishParams.getPeopleNum())));
                }
            }
        }
    }

    /**
     * Created on the first fare request and reused afterwards.
     */
    TraverAmountRequest amountRequest;

    /**
     * Rebuilds amountMap from the fare list and then refreshes the shown price. Entries with
     * typeId 49 go to slot 1 when pdFlag is 1 and slot 2 otherwise, 50 goes to slots 3 and 4 the
     * same way, and 51 goes to slot 5.
     */
    @Override
    public void setTraverAmount(List<TraverAmount> result) {
        // Clearing first means slots missing from the newest response are not filled from an older
        // one.
        amountMap.clear();
        for (int i = 0; i < result.size(); i++) {
            LogUtils.i("setTraverAmount: " + result.get(i));
            TraverAmount traverAmount = result.get(i);
            // Any other typeId is skipped. Two entries for the same slot leave the later one in
            // the map.
            if (traverAmount.getTypeId().compareTo(new BigDecimal(49)) == 0) {
                if (traverAmount.getPdFlag().compareTo(new BigDecimal(1)) == 0) {
                    amountMap.put(new BigDecimal(1), traverAmount);
                } else {
                    amountMap.put(new BigDecimal(2), traverAmount);
                }
            } else if (traverAmount.getTypeId().compareTo(new BigDecimal(50)) == 0) {
                if (traverAmount.getPdFlag().compareTo(new BigDecimal(1)) == 0) {
                    amountMap.put(new BigDecimal(3), traverAmount);
                } else {
                    amountMap.put(new BigDecimal(4), traverAmount);
                }
            } else if (traverAmount.getTypeId().compareTo(new BigDecimal(51)) == 0) {
                amountMap.put(new BigDecimal(5), traverAmount);
            }
        }
        initActionBar();
    }

    /**
     * Created on the first publish tap and reused for later attempts.
     */
    PublishTraverRequest publishRequest;
}
