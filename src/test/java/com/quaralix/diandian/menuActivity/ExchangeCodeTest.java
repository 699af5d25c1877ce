/*
 * Redeems an exchange code on MyExchangeCodeActivity. The test takes the first code the backend
 * lists and taps confirm with an empty field, expecting the prompt toast. It then enters the code
 * and waits for the success toast and for the code to leave the backend's list.
 */
package com.quaralix.diandian.menuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.TestRiders;

/** J48: a code the backend printed is redeemed, from the screen the drawer's duihuan item opens. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeTest {

    @Test
    public void aPrintedCodeIsRedeemedAndAnEmptyFieldIsStopped() {
        Rider.signIn("13900000048");
        // get(0) needs the backend to list at least one code, or the test fails here.
        String code = BackendServer.exchangeCodes().get(0);
        MyExchangeCodeActivity screen = Robolectric.buildActivity(MyExchangeCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyExchangeCodeActivity.class)).setup().get();

        screen.findViewById(R.id.btn_confirm).performClick();
        // Idling lets the toast post before its text is read.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("请先输入兑换码", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_exchange)).setText(code);
        screen.findViewById(R.id.btn_confirm).performClick();
        // String.valueOf turns a missing toast text into "null", so startsWith never throws while
        // no toast has appeared.
        TestBackend.waitFor("redeemed", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("兑换成功"));
        assertFalse(BackendServer.exchangeCodes().contains(code));
    }
}
