/*
 * Static helpers for the main ordering screen. They map an order type to a sub-type code and check
 * order parameters before creation, reporting the first problem as a snackbar. They also open the
 * driver-evaluation screen, show the driver-accepted and order-cancelled dialogs, save login
 * results into shared preferences, and build a text message describing the trip and the current
 * position. The methods share no fields; each reads only its arguments and the EncryptHelper and
 * PreferenceUtils singletons.
 */
package com.quaralix.diandian.main.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.quaralix.diandian.bean.MyEvaluateInfo;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.main.bean.OrderDriver;
import com.quaralix.diandian.main.bean.TokenBean;
import com.quaralix.diandian.main.params.OrderParams;
import com.quaralix.diandian.menuActivity.evaluate.NewMyEvaluateActivity;
import com.quaralix.diandian.traver.activity.ExecutionTraverActivity;
import com.quaralix.diandian.utils.security.EncryptHelper;
import com.quaralix.diandian.utils.PreferenceUtils;
import com.huage.utils.LogUtils;

public class MainHelper {

    /**
     * Looks the type up in a fixed table. Any type not listed (for example 0, 2 or anything above
     * 8) falls through the switch and keeps the default 40. So type 3 gives 42, and type 2 gives
     * 40.
     */
    public static int getSmallType(int type) {
        int smallType = 40;
        switch (type) {
            case 1:
                smallType = 43;
                break;
            case 3:
                smallType = 42;
                break;
            case 4:
                smallType = 44;
                break;
            case 5:
                smallType = 49;
                break;
            case 6:
                smallType = 47;
                break;
            case 7:
                smallType = 56;
                break;
            case 8:
                smallType = 80;
                break;
        }
        return smallType;
    }

    /**
     * Returns true only when both type and sub-type are nonzero. For type 4 it also needs at least
     * one passenger and, when pdFlag is 1, no more than two. Each failed check shows one snackbar
     * and returns false at once. Example: type 4, pdFlag 1, people 3 shows the over-two-people
     * message and returns false.
     */
    public static boolean checkForCreateOrder(NewMainActivity activity, OrderParams orderParams) {
        boolean succ = false;
        if (orderParams.getType() != 0 && orderParams.getSmallType() != 0) {
            if (orderParams.getType() == 4) {
                if (orderParams.getPeople() < 1) {
                    activity.showSnackbar("请确认乘车人数");
                    return succ;
                }
                if (orderParams.getPdFlag() == 1) {
                    if (orderParams.getPeople() > 2) {
                        activity.showSnackbar("人数已超2人，请选择不拼车");
                        return succ;
                    }
                }
            }
            succ =true;
        } else {
            activity.showSnackbar("请先选择订单类型");
        }
        return succ;
    }

    /**
     * The evaluation info carries the order id, the nickname and the decrypted phone. It is
     * serialized under "myEvaluateInfo" inside a Bundle, which is stored as the "bundle" extra. A
     * null driver leaves info null, so no screen starts.
     */
    public static void toEvaluateDriver(Activity activity, OrderDriver orderDriver) {
        MyEvaluateInfo info = null;
        if (orderDriver != null) {
            info = new MyEvaluateInfo(orderDriver.getOrderId(),
                    orderDriver.getNickName(),
                    EncryptHelper.getInstance().decrypt(orderDriver.getPhone()));
        }
        if (info != null) {
            Intent intent = new Intent(activity, NewMyEvaluateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("myEvaluateInfo", info);
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Back and outside taps are disabled, so the dialog closes only through a button. Cancel just
     * dismisses it; confirm opens the trip execution screen.
     */
    public static void showTraverOrderReceived(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("司机已接单")
                .setMessage("是否查看该订单？")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.startActivity(new Intent(activity, ExecutionTraverActivity.class));
                    }
                }).create().show();
    }

    /**
     * Same dialog and same target screen as showTraverOrderReceived.
     */
    public static void showShunFengOrderReceived(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("司机已接单")
                .setMessage("是否查看该订单？")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.startActivity(new Intent(activity, ExecutionTraverActivity.class));
                    }
                }).create().show();
    }

    /**
     * Non-cancelable notice whose single button only dismisses it.
     */
    public static void showOrderCanceled(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("您的订单已取消")
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .create().show();
    }

    public static void retryLogin() {

    }

    /**
     * Does nothing when tokenBean is null. Otherwise it reads loginTimes (0 if absent) and writes
     * every key in one apply; loginTimes 2 becomes 3. Phone and inputPwdEdt are encrypted first,
     * while inputPwd is stored as given. If encryption throws, apply is never reached and none of
     * the keys are written. Readers must use the key "sercet" exactly as spelled.
     */
    public static void setTokenPreferences(TokenBean tokenBean, String phone, String inputPwd,
                                           String inputPwdEdt) {
        SharedPreferences preferences = PreferenceUtils.get();
        if (tokenBean != null) {
            int logingTimes = preferences.getInt("loginTimes", 0);
            try {
                preferences.edit().putString("token", tokenBean.getToken())
                        .putString("sercet", tokenBean.getSecret())
                        .putString("phone", EncryptHelper.getInstance().encrypt(phone))
                        .putString("pwd", inputPwd)
                        .putString("pwd_edt", EncryptHelper.getInstance().encrypt(inputPwdEdt))
                        .putInt("loginTimes", logingTimes + 1)
                        .putBoolean("firstLogin", false)
                        .apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The header depends on isTriple: a trip share, or a passenger alarm. With a driver present,
     * the text gives the pickup address, then the destination, then the nickname and decrypted
     * phone. Start and end coordinates are added only when a trip exists, and
     * brand*model*color*plate only when a car exists. A non-null location adds the current
     * address, e.g. "(30.1,120.2).". With a null driver and location, only the header remains,
     * plus the closing police request when isTriple is false.
     */
    public static String getOrderShareDetail(OrderDriver driver,
                                             AMapLocation location,
                                             boolean isTriple) {
        StringBuilder builder = new StringBuilder();
        if (isTriple) {
            builder.append("畅途出行 行程分享:\n");
        } else {
            builder.append("畅途出行 乘客报警！！！\n");
        }
        if (driver != null) {
            builder.append("我在").append(driver.getReservationAddress()).append("\n");
            if (driver.getTrip() != null) {
                builder.append("(").append(driver.getTrip().getStartLatitude()).append(",").append
                        (driver.getTrip().getStartLongitude()).append(")");
            }
            builder.append("上车，\n");
            builder.append("前往").append(driver.getDestination());
            if (driver.getTrip() != null) {
                builder.append("(").append(driver.getTrip().getEndLatitude()).append(",")
                        .append(driver.getTrip().getEndLongitude()).append(")");
            }
            builder.append("，\n");
            builder.append("接单司机为 ").append(driver.getNickName()).append(",司机手机为 ")
                    .append(EncryptHelper.getInstance().decrypt(driver.getPhone())).append(",");
            if (driver.getCar() != null) {
                builder.append("车辆为 ").append(driver.getCar().getBrandName()).append("*")
                        .append(driver.getCar().getModelName()).append("*")
                        .append(driver.getCar().getColor()).append("*")
                        .append(driver.getCar().getPlateNo());
            }
        }

        if (location != null) {
            builder.append("我现在的位置是 ")
                    .append(location.getAddress())
                    .append("(")
                    .append(location.getLatitude())
                    .append(",")
                    .append(location.getLongitude())
                    .append(").")
                    .append("\n");
        }
        if (!isTriple) {
            builder.append("请尽快帮我报警，谢谢！！!");
        }
        LogUtils.i(builder.toString());
        return builder.toString();
    }
}
