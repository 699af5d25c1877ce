/*
 * Books an airport drop-off end to end against the backend: a rider is signed in and the token
 * stored, the screen waits for a location fix, the line chooser's answer is supplied by hand and
 * the price is awaited. It then checks phone validation, the fields of the order the server stored
 * and a cancel from the waiting dialog. Every server effect is read back through
 * BackendServer.lastOrder for the same rider.
 */
package com.quaralix.diandian.hangkong;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import backend.BackendServer;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.huage.utils.prefs.ClientPrefs;
import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.cityaddress.choosezhuanxiancity.ChooseZhuanXianCityActivity;
import com.quaralix.diandian.databinding.HangkongActivityBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J39: an airport drop-off from the located start to the airport of a line, booked and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class HangKongActivityTest {

    /**
     * The rider's phone, used for signing in and as the key of lastOrder.
     */
    private static final String RIDER = "13800000039";

    @Test
    public void bookDropOffThenCancel() {
        TestBackend.start();
        // The token from the server is put in client preferences before the screen opens, so its
        // requests go out signed in.
        ClientPrefs.getClientPreference().setToken(BackendServer.signIn(RIDER));
        // Granted up front, so no permission request interrupts the screen when it starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);

        // Opened as the main screen's airport tab opens it.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        HangKongActivity.start(main);
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        HangKongActivity activity = Robolectric.buildActivity(HangKongActivity.class, open).setup().get();
        // The binding is read from the view model to reach the order parameters and the price.
        HangkongActivityBinding binding = (HangkongActivityBinding) activity.getmViewModel().getmBinding();
        // The start latitude stays 0 until the location fix fills the parameters.
        TestBackend.waitFor("located start", () -> binding.getParams().getStartLatitude() != 0d);

        // Drop-off: the destination row opens the airport line chooser, which answers with line and airport.
        binding.lyRootHeader.getChildAt(4).performClick();
        // The destination row starts the line chooser; its intent is taken here and answered
        // below.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseZhuanXianCityActivity.class.getName(), chooser.getComponent().getClassName());
        // Built as the chooser returns it: a PoiItem and a ZhuanXianCityBean, each keyed by its
        // class name.
        Intent picked = new Intent();
        picked.putExtra(PoiItem.class.getName(),
                new PoiItem("B025000002", new LatLonPoint(24.5441, 118.1277), "厦门高崎国际机场", "翔云一路"));
        picked.putExtra(ZhuanXianCityBean.class.getName(),
                new ZhuanXianCityBean(701, "350200", "厦门市", "厦门高崎国际机场", "X"));
        Shadows.shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        // The amount is null until the price comes back from the server.
        TestBackend.waitFor("price", () -> binding.getAmount() != null);

        // A wrong number gets the code's own message; a right one places the order.
        binding.etPhone.setText("1391234");
        // Seven digits fail the phone check, so only a toast appears and no order is sent.
        binding.button.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        binding.etPhone.setText("13912345678");
        binding.button.performClick();
        // Waits until the server has stored an order for this rider.
        TestBackend.waitFor("order", () -> BackendServer.lastOrder(RIDER) != null);
        Map<String, Object> order = BackendServer.lastOrder(RIDER);
        // The stored order carries the line from the chooser result, the phone typed and the
        // airport as destination.
        assertEquals(7, order.get("type"));
        assertEquals(57, order.get("orderType"));
        assertEquals(701, order.get("zxLineId"));
        assertEquals("13912345678", order.get("mandatoryPhone"));
        assertEquals("厦门高崎国际机场", order.get("destination"));
        // The price shown on screen is the stored order amount wrapped in its prefix and suffix.
        assertEquals("约" + order.get("amount") + "元", binding.tvAmount.getText().toString());

        // Cancelling from the waiting dialog cancels it on the server.
        TestBackend.waitFor("waiting dialog", () -> ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(R.id.tv_cancel) != null);
        // Kept in a variable, since a later dialog would replace the latest one.
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        waiting.findViewById(R.id.tv_cancel).performClick();
        // The server marks the order canceled before the dialog is checked.
        TestBackend.waitFor("cancel", () -> (Boolean) BackendServer.lastOrder(RIDER).get("canceled"));
        // The dialog closes only after the cancel answer comes back.
        TestBackend.waitFor("dialog closed", () -> !waiting.isShowing());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    }
}
