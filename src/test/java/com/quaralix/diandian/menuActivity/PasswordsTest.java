/*
 * Exercises the two password forms reached from SettingActivity against the test backend. It
 * checks both the forms' validation messages and the MD5 hash the server stores, read back through
 * TestRiders. settings signs the rider in and builds the settings screen from the drawer intent.
 * The pay password form is opened from it through WalletTest.open, while the login password form
 * is a ModifyPasswordFragment placed in fl_setting.
 */
package com.quaralix.diandian.menuActivity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.widget.EditText;

import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.password.ModifyPasswordFragment;
import com.quaralix.diandian.utils.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.TestRiders;

/** J46 and J47: the pay password and the login password, reached from the drawer's settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    static SettingActivity settings(String phone) {
        Rider.signIn(phone);
        return Robolectric.buildActivity(SettingActivity.class, MenuScreensTest.drawerIntent(SettingActivity.class)).setup().get();
    }

    @Test
    public void payPasswordNeedsTheIdNumberAndIsStoredAsItsMd5() {
        // The server handle is kept so the stored hash can be read afterwards.
        BackendServer server = TestBackend.start();
        Activity screen = WalletTest.open(settings("13900000046"), R.id.ly_pay_pwd);
        ((EditText) screen.findViewById(R.id.edt_newPwd)).setText("654321");
        ((EditText) screen.findViewById(R.id.edt_rePwd)).setText("654321");
        screen.findViewById(R.id.btn_modify).performClick();
        // Checked straight after the click with no wait: without an ID number the form answers at
        // once with a dialog.
        assertEquals("请输入身份证号码", Screens.dialogMessage());

        ((EditText) screen.findViewById(R.id.edt_certificateNo)).setText("350203199001011234");
        screen.findViewById(R.id.btn_modify).performClick();
        TestBackend.waitFor("pay password", () -> "重置支付密码成功！".equals(Screens.dialogMessage()));
        // The server must hold the MD5 of the plain new password.
        assertEquals(Md5Utils.getMD5Str("654321"), TestRiders.payPwdMd5(server, "13900000046"));
    }

    @Test
    public void loginPasswordChangesInTheSettingsAndKeepsTheLengthRule() {
        BackendServer server = TestBackend.start();
        SettingActivity settings = settings("13900000047");
        // Sets a known current password, so the old-password field can be filled with it below.
        TestRiders.setPasswordMd5(server, "13900000047", Md5Utils.getMD5Str("abc123"));
        settings.findViewById(R.id.ly_modify_pwd).performClick();
        // Idling the main looper lets the transaction started by the click commit, so the fragment
        // can be found.
        ShadowLooper.shadowMainLooper().idle();
        Fragment fragment = settings.getFragmentManager().findFragmentById(R.id.fl_setting);
        assertEquals(ModifyPasswordFragment.class, fragment.getClass());
        EditText newPwd = (EditText) fragment.getView().findViewById(R.id.edt_newPwd);
        EditText rePwd = (EditText) fragment.getView().findViewById(R.id.edt_rePwd);

        newPwd.setText("a1b2");
        rePwd.setText("a1b2");
        fragment.getView().findViewById(R.id.btn_modify).performClick();
        // Four characters fall short of the minimum of 6, which is reported as a toast.
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());

        ((EditText) fragment.getView().findViewById(R.id.edt_pwd)).setText("abc123");
        newPwd.setText("xyz789q");
        rePwd.setText("xyz789q");
        fragment.getView().findViewById(R.id.btn_modify).performClick();
        TestBackend.waitFor("login password", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Md5Utils.getMD5Str("xyz789q"), TestRiders.passwordMd5(server, "13900000047"));
        // After success the form leaves the back stack empty.
        assertEquals(0, settings.getFragmentManager().getBackStackEntryCount());

        // Changed again, and the rider taps back before the answer comes: the change still holds.
        settings.findViewById(R.id.ly_modify_pwd).performClick();
        ShadowLooper.shadowMainLooper().idle();
        Fragment again = settings.getFragmentManager().findFragmentById(R.id.fl_setting);
        ((EditText) again.getView().findViewById(R.id.edt_pwd)).setText("xyz789q");
        ((EditText) again.getView().findViewById(R.id.edt_newPwd)).setText("qwe456r");
        ((EditText) again.getView().findViewById(R.id.edt_rePwd)).setText("qwe456r");
        // Reset so the wait below can pass only on a toast from this second change.
        ShadowToast.reset();
        again.getView().findViewById(R.id.btn_modify).performClick();
        // Back is tapped right after submitting, and the pending transactions are executed at
        // once. The answer therefore arrives after the fragment has gone, and the stored hash must
        // still change.
        again.getView().findViewById(R.id.btn_back).performClick();
        settings.getFragmentManager().executePendingTransactions();
        TestBackend.waitFor("login password", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Md5Utils.getMD5Str("qwe456r"), TestRiders.passwordMd5(server, "13900000047"));
    }
}
