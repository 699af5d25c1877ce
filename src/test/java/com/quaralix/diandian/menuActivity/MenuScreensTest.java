/*
 * Builds each drawer screen under Robolectric with the same intent the drawer uses, then checks
 * what the screen shows and where its rows lead. drawerIntent puts a serialized location under
 * "myAMapLocation" inside a Bundle, and stores that Bundle as the "bundle" extra, so the screens
 * read the location from the nested bundle. The single test signs a rider in through Rider. It
 * waits for the asynchronous profile load, saves one field and confirms the backend stored it. It
 * then taps each wallet and settings row and reads the intent that row started.
 */
package com.quaralix.diandian.menuActivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.geo.MyAMapLocation;
import com.quaralix.diandian.menuActivity.account.MyAccountActivity;
import com.quaralix.diandian.menuActivity.coupon.CouponActivity;
import com.quaralix.diandian.menuActivity.setting.feerule.NewFeeRuleActivity;
import com.quaralix.diandian.menuActivity.tixian.NewTiXianActivity;
import com.quaralix.diandian.ucar.activity.myucar.MyUcarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.TestRiders;

/** J34: the drawer's personal centre, wallet and settings, opened as MainWidget opens them. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /** The intent of MainWidget.startActivityWithBundle, with a fix in Xiamen. */
    static Intent drawerIntent(Class<?> screen) {
        // The screens expect the location nested in a Bundle, not as a top-level extra; the
        // district string passed here is what the profile screen later shows after its location
        // prefix.
        Bundle bundle = new Bundle();
        bundle.putSerializable("myAMapLocation", new MyAMapLocation("中国", "福建省", "厦门市", "思明区", "厦门市思明区", "350203"));
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
    }

    @Test
    public void personalCentreShowsAndSavesTheProfileAndTheOtherTwoLeadToTheirScreens() {
        // The server handle is kept so TestRiders can read the stored real name back after the
        // save.
        BackendServer server = TestBackend.start();
        Rider.signIn("13900000034");

        MenuInfoActivity info = Robolectric.buildActivity(MenuInfoActivity.class, drawerIntent(MenuInfoActivity.class)).setup().get();
        // The profile arrives asynchronously, so the test polls until the phone field is filled
        // before reading the other fields, which come from the same reply.
        TestBackend.waitFor("profile", () -> "13900000034".equals(((TextView) info.findViewById(R.id.tv_phone)).getText().toString()));
        assertEquals("乘客0034", ((EditText) info.findViewById(R.id.edt_nick_name)).getText().toString());
        assertEquals("当前位置：厦门市思明区", ((TextView) info.findViewById(R.id.tv_location)).getText().toString());
        ((EditText) info.findViewById(R.id.edt_real_name)).setText("林小明");
        info.findViewById(R.id.btn_save).performClick();
        // Waiting on the success toast means the stored name below is read only after the update
        // request has been answered.
        TestBackend.waitFor("update", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("林小明", TestRiders.realName(server, "13900000034"));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, drawerIntent(WalletActivity.class)).setup().get();
        wallet.findViewById(R.id.ly_recharge).performClick();
        // getNextStartedActivity takes the next recorded intent off the queue, so each click is
        // checked against the one intent it started.
        assertEquals(MyAccountActivity.class.getName(), Shadows.shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.ly_withdraw).performClick();
        assertEquals(NewTiXianActivity.class.getName(), Shadows.shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.ly_coupon).performClick();
        assertEquals(CouponActivity.class.getName(), Shadows.shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.ly_ucar).performClick();
        assertEquals(MyUcarActivity.class.getName(), Shadows.shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, drawerIntent(SettingActivity.class)).setup().get();
        setting.findViewById(R.id.ly_pay_pwd).performClick();
        assertEquals(MyModifyPayPwdActivity.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.ly_fee_rule).performClick();
        assertEquals(NewFeeRuleActivity.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.ly_law).performClick();
        assertEquals(MyLawProvisionActivity.class.getName(), Shadows.shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
