package android.databinding;

import android.view.View;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.ActivityAdBinding;
import com.quaralix.diandian.databinding.ActivityBuyUcarBinding;
import com.quaralix.diandian.databinding.ActivityChooseCityBinding;
import com.quaralix.diandian.databinding.ActivityChooseCityZxBinding;
import com.quaralix.diandian.databinding.ActivityChooseDistrictBinding;
import com.quaralix.diandian.databinding.DialogLoginPhoneBinding;
import com.quaralix.diandian.databinding.HangkongActivityBinding;
import com.quaralix.diandian.databinding.HeaderChooseAddressBinding;
import com.quaralix.diandian.databinding.ItemChooseAddressBinding;
import com.quaralix.diandian.databinding.ItemCouponBinding;
import com.quaralix.diandian.databinding.ItemMonthCardBinding;
import com.quaralix.diandian.databinding.LauncherActivityBinding;
import com.quaralix.diandian.databinding.LoginVerCodeDialogBinding;
import com.quaralix.diandian.databinding.MyUcarActivityBinding;
import com.quaralix.diandian.databinding.OrderWaitingDialogBinding;
import com.quaralix.diandian.databinding.TraverSearchDialogBinding;
import com.quaralix.diandian.databinding.UcarMemberDialogBinding;

/**
 * Maps the app's layout ids to their binding classes, as the data-binding compiler would generate.
 * DataBindingUtil and ViewDataBinding look bindings up here. A layout is recognised by the tag
 * "layout/<name>_0" on its root view.
 */
public class DataBinderMapper {

    public static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Returns a new binding for a view inflated from layoutId, or null when layoutId is not a
     * binding layout. Throws when the root tag does not belong to that layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_ad:
                checkTag(view, "layout/activity_ad_0");
                return new ActivityAdBinding(bindingComponent, view);
            case R.layout.activity_buy_ucar:
                checkTag(view, "layout/activity_buy_ucar_0");
                return new ActivityBuyUcarBinding(bindingComponent, view);
            case R.layout.activity_choose_city:
                checkTag(view, "layout/activity_choose_city_0");
                return new ActivityChooseCityBinding(bindingComponent, view);
            case R.layout.activity_choose_city_zx:
                checkTag(view, "layout/activity_choose_city_zx_0");
                return new ActivityChooseCityZxBinding(bindingComponent, view);
            case R.layout.activity_choose_district:
                checkTag(view, "layout/activity_choose_district_0");
                return new ActivityChooseDistrictBinding(bindingComponent, view);
            case R.layout.activity_hangkong:
                checkTag(view, "layout/activity_hangkong_0");
                return new HangkongActivityBinding(bindingComponent, view);
            case R.layout.activity_launcher:
                checkTag(view, "layout/activity_launcher_0");
                return new LauncherActivityBinding(bindingComponent, view);
            case R.layout.activity_my_ucar:
                checkTag(view, "layout/activity_my_ucar_0");
                return new MyUcarActivityBinding(bindingComponent, view);
            case R.layout.dialog_login_phone:
                checkTag(view, "layout/dialog_login_phone_0");
                return new DialogLoginPhoneBinding(bindingComponent, view);
            case R.layout.dialog_login_ver_code:
                checkTag(view, "layout/dialog_login_ver_code_0");
                return new LoginVerCodeDialogBinding(bindingComponent, view);
            case R.layout.dialog_order_waiting:
                checkTag(view, "layout/dialog_order_waiting_0");
                return new OrderWaitingDialogBinding(bindingComponent, view);
            case R.layout.dialog_traver_search:
                checkTag(view, "layout/dialog_traver_search_0");
                return new TraverSearchDialogBinding(bindingComponent, view);
            case R.layout.dialog_ucar_member:
                checkTag(view, "layout/dialog_ucar_member_0");
                return new UcarMemberDialogBinding(bindingComponent, view);
            case R.layout.header_choose_address:
                checkTag(view, "layout/header_choose_address_0");
                return new HeaderChooseAddressBinding(bindingComponent, view);
            case R.layout.item_choose_address:
                checkTag(view, "layout/item_choose_address_0");
                return new ItemChooseAddressBinding(bindingComponent, view);
            case R.layout.item_coupon:
                checkTag(view, "layout/item_coupon_0");
                return new ItemCouponBinding(bindingComponent, view);
            case R.layout.item_month_card:
                checkTag(view, "layout/item_month_card_0");
                return new ItemMonthCardBinding(bindingComponent, view);
            default:
                return null;
        }
    }

    /** None of the app's layouts has a merge root, so there is no binding for several roots. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /** Returns the layout id for a root tag such as "layout/item_coupon_0", or 0 when unknown. */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_ad_0":
                return R.layout.activity_ad;
            case "layout/activity_buy_ucar_0":
                return R.layout.activity_buy_ucar;
            case "layout/activity_choose_city_0":
                return R.layout.activity_choose_city;
            case "layout/activity_choose_city_zx_0":
                return R.layout.activity_choose_city_zx;
            case "layout/activity_choose_district_0":
                return R.layout.activity_choose_district;
            case "layout/activity_hangkong_0":
                return R.layout.activity_hangkong;
            case "layout/activity_launcher_0":
                return R.layout.activity_launcher;
            case "layout/activity_my_ucar_0":
                return R.layout.activity_my_ucar;
            case "layout/dialog_login_phone_0":
                return R.layout.dialog_login_phone;
            case "layout/dialog_login_ver_code_0":
                return R.layout.dialog_login_ver_code;
            case "layout/dialog_order_waiting_0":
                return R.layout.dialog_order_waiting;
            case "layout/dialog_traver_search_0":
                return R.layout.dialog_traver_search;
            case "layout/dialog_ucar_member_0":
                return R.layout.dialog_ucar_member;
            case "layout/header_choose_address_0":
                return R.layout.header_choose_address;
            case "layout/item_choose_address_0":
                return R.layout.item_choose_address;
            case "layout/item_coupon_0":
                return R.layout.item_coupon;
            case "layout/item_month_card_0":
                return R.layout.item_month_card;
            default:
                return 0;
        }
    }

    /** Returns the name of a bindable property id (see com.kelin.mvvmlight.BR), or null. */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= BR_NAMES.length) {
            return null;
        }
        return BR_NAMES[id];
    }

    private static void checkTag(View view, String expected) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected.substring(7, expected.length() - 2)
                    + " is invalid. Received: " + tag);
        }
    }

    /** Property names indexed by their BR id; _all is 0. */
    private static final String[] BR_NAMES = {
            "_all", "actionbarBean", "addAmount", "amount",
            "bean", "byMeter", "canbuyucar", "checked",
            "city", "cityCode", "company_id", "create_time",
            "daily_times", "dayNum", "destination", "distance",
            "endLatitude", "endLongitude", "error", "id",
            "img", "isucarmember", "left", "level",
            "load", "macAddress", "mandatoryPhone", "member_id",
            "memberbean", "memberviewmode", "monthNum", "monthcard",
            "monthcardinfobean", "monthly_times", "msg", "myucarviewmode",
            "next_month_amount", "next_month_daily_times", "next_month_level", "next_month_monthly_times",
            "next_month_price", "orderIMEI", "orderIMSI", "orderIp",
            "params", "pdFlag", "people", "poi",
            "port", "price", "queryWord", "remainNum",
            "remain_times", "reservationAddress", "right", "rightTv",
            "setOutTime", "smallType", "startLatitude", "startLongitude",
            "thriftAmount", "time", "title", "totalAmount",
            "type", "ucarmode", "update_time", "used_times",
            "viewModel", "zxLineId",
    };
}
