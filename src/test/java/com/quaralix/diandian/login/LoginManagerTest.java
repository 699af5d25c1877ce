/*
 * Logs in through LoginManager's two dialogs against the backend. The phone dialog enables its
 * button only for a full number; the code dialog rejects a wrong code and accepts the one the
 * server issued, which closes both dialogs, calls the callback, stores the token and makes isLogin
 * report true. Dialog views are found by walking the window's view tree for the EditText or for a
 * TextView showing a string resource.
 */
package com.quaralix.diandian.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.huage.utils.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * The server records the SMS code under this number.
     */
    private static final String PHONE = "13800000010";

    /** The dialog's only field, or the view showing the given string. */
    private static TextView find(AlertDialog dialog, int textId) {
        List<View> found = new ArrayList<>();
        String text = textId == 0 ? null : dialog.getContext().getString(textId);
        collect(dialog.getWindow().getDecorView(), text, found);
        return (TextView) found.get(0);
    }

    private static void collect(View v, String text, List<View> found) {
        // A view is checked before its children; contentEquals compares the shown CharSequence
        // with the resource string.
        if (text == null ? v instanceof EditText : v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    /** J10: phone, code printed by the sign-in stand-in, login; the token is stored and sent. */
    @Test
    public void logsInWithTheSmsCodeAndSendsTheTokenAfterwards() {
        TestBackend.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(Activity.class).setup();
        // Before login the server counts this install as logged out.
        assertEquals(Boolean.FALSE, loginState());
        // An array lets the lambda set a flag the test can read.
        boolean[] called = {false};
        LoginManager.getInstance().login(() -> called[0] = true);

        ShadowLooper.idleMainLooper();
        AlertDialog phoneDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView getCode = find(phoneDialog, R.string.login_get_code);
        // Ten digits keep the get-code button disabled; eleven enable it.
        find(phoneDialog, 0).setText("1380000001");
        assertFalse(getCode.isEnabled());
        find(phoneDialog, 0).setText(PHONE);
        assertTrue(getCode.isEnabled());
        getCode.performClick();

        // Runs the main looper so the code dialog that the click opens is shown.
        ShadowLooper.idleMainLooper();
        AlertDialog codeDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The code exists on the server once the SMS request has reached it.
        TestBackend.waitFor("SMS code", () -> BackendServer.smsCode(PHONE) != null);
        TextView tip = codeDialog.getWindow().getDecorView().findViewById(R.id.tv_tip);
        assertEquals("验证码已发送至" + PHONE, tip.getText().toString());

        TextView codeEdit = find(codeDialog, 0);
        String right = BackendServer.smsCode(PHONE);
        // Any code unlike the right one works; 111111 is used only when the right one is 000000.
        codeEdit.setText(right.equals("000000") ? "111111" : "000000");
        find(codeDialog, R.string.login_submit).performClick();
        TestBackend.waitFor("wrong code answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the callback uncalled.
        assertFalse(called[0]);

        codeEdit.setText(right);
        find(codeDialog, R.string.login_submit).performClick();
        TestBackend.waitFor("login", () -> called[0]);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Both dialogs are closed after a successful login.
        assertFalse(codeDialog.isShowing());
        assertFalse(phoneDialog.isShowing());
        // The token is stored under KEY_TOKEN after login.
        String token = SharedPrefs.getInstance().getString("KEY_TOKEN");
        assertTrue(token != null && !token.isEmpty());

        // J11: the stored token goes out as a header, so the server now counts this install as logged in.
        assertEquals(Boolean.TRUE, loginState());
    }

    /**
     * isLogin answers through a callback; the boxed value stays null until then, so a pending
     * answer is not read as false.
     */
    private static Boolean loginState() {
        Boolean[] state = {null};
        LoginManager.getInstance().isLogin(isLogin -> state[0] = isLogin);
        TestBackend.waitFor("isLogin", () -> state[0] != null);
        return state[0];
    }
}
