/*
 * Lets the data-binding runtime go from a layout id, or from a root view's tag, to that layout's
 * generated binding class, and from a bindable property id to its name. getDataBinder turns the
 * layout id into its resource entry name, checks that name in BINDINGS, checks the view's tag, and
 * then builds the binding class by reflection. getLayoutId works the other way, from a root tag to
 * an R.layout id. All lookups read two static tables that are filled once, when the class loads.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import com.quaralix.diandian.R;

/**
 * Maps the app's layout ids to their binding classes, as the data-binding compiler would generate.
 * DataBindingUtil and ViewDataBinding look bindings up here. A layout is recognised by the tag
 * "layout/<name>_0" on its root view.
 */
public class DataBinderMapper {

    public static final int TARGET_MIN_SDK = 16;

    /** Binding class of each data-binding layout, looked up by name so that each is loaded only when used. */
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        // Entries come in pairs of layout entry name and simple binding class name. An odd-length
        // array makes the loop below read past the end, and the class then fails to load. When a
        // layout name appears twice, the later pair wins.
        String[] pairs = {
                "activity_ad", "ActivityAdBinding",
                "activity_buy_ucar", "ActivityBuyUcarBinding",
                "activity_choose_city", "ActivityChooseCityBinding",
                "activity_choose_city_zx", "ActivityChooseCityZxBinding",
                "activity_choose_district", "ActivityChooseDistrictBinding",
                "activity_hangkong", "HangkongActivityBinding",
                "activity_launcher", "LauncherActivityBinding",
                "activity_my_ucar", "MyUcarActivityBinding",
                "dialog_login_phone", "DialogLoginPhoneBinding",
                "dialog_login_ver_code", "LoginVerCodeDialogBinding",
                "dialog_order_waiting", "OrderWaitingDialogBinding",
                "dialog_traver_search", "TraverSearchDialogBinding",
                "dialog_ucar_member", "UcarMemberDialogBinding",
                "header_choose_address", "HeaderChooseAddressBinding",
                "item_choose_address", "ItemChooseAddressBinding",
                "item_coupon", "ItemCouponBinding",
                "item_month_card", "ItemMonthCardBinding",
        };
        // Steps by two so that pairs[i] is always a key and pairs[i + 1] is its class name.
        for (int i = 0; i < pairs.length; i += 2) {
            BINDINGS.put(pairs[i], pairs[i + 1]);
        }
    }

    public DataBinderMapper() {
    }

    /**
     * Returns a new binding for a view inflated from layoutId, or null when layoutId is not a
     * binding layout. Throws when the root tag does not belong to that layout.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The resource entry name is the layout's file name without its extension. For example,
        // R.layout.item_coupon gives "item_coupon", which maps to "ItemCouponBinding". An id that
        // is not a resource makes getResourceEntryName throw instead of returning null.
        String layout = view.getResources().getResourceEntryName(layoutId);
        String binding = BINDINGS.get(layout);
        if (binding == null) {
            return null;
        }
        // The tag is checked before any class is loaded. A view inflated from another layout then
        // fails with a readable message instead of a failure inside the binding constructor.
        checkTag(view, "layout/" + layout + "_0");
        try {
            // Every binding class must live in the app's databinding package and must have a
            // public (DataBindingComponent, View) constructor. Otherwise the reflective call fails
            // and the catch below turns it into an IllegalStateException.
            return (ViewDataBinding) Class.forName("com.quaralix.diandian.databinding." + binding)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(bindingComponent, view);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the binding's own constructor is unwrapped, so the
            // rethrown error carries the binding's real cause. This catch has to come before the
            // ReflectiveOperationException catch, because InvocationTargetException is a subclass
            // of it.
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** None of the app's layouts has a merge root, so there is no binding for several roots. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /** Returns the layout id for a root tag such as "layout/item_coupon_0", or 0 when unknown. */
    int getLayoutId(String tag) {
        // Anything that is null or not shaped "layout/…_0" gives 0. The shortest string that
        // passes is "layout/_0", so the substring below never gets a negative range.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Drops the 7-character "layout/" prefix and the 2-character "_0" suffix. For example,
        // "layout/item_coupon_0" (20 characters) becomes substring(7, 18) = "item_coupon", and
        // "layout/_0" becomes an empty name that fails the map check.
        String layout = tag.substring(7, tag.length() - 2);
        // Layouts without a binding give 0 even when R.layout has a field for them.
        if (!BINDINGS.containsKey(layout)) {
            return 0;
        }
        try {
            // Reads the static R.layout field of that name, which is why the receiver is null. If
            // no such field exists, the catch returns 0.
            return R.layout.class.getField(layout).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** Returns the name of a bindable property id (see com.kelin.mvvmlight.BR), or null. */
    String convertBrIdToString(int id) {
        // Negative ids and ids past the end of the table give null. BR_NAMES must stay in BR id
        // order for the index to match.
        if (id < 0 || id >= BR_NAMES.length) {
            return null;
        }
        return BR_NAMES[id];
    }

    /**
     * Throws RuntimeException when the view has no tag at all, and IllegalArgumentException when
     * the tag differs. Because String.equals is used, a tag that is not a String never matches.
     */
    private static void checkTag(View view, String expected) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!expected.equals(tag)) {
            // The message uses the same prefix and suffix trim as getLayoutId, so
            // "layout/item_coupon_0" is reported as item_coupon.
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
