/*
 * Robolectric tests of the card screens. Before each test a fresh local backend is started, a new
 * random phone is signed in over plain HTTP, and its token is stored in the client preferences.
 * The tests then drive MyUcarActivity and BuyUcarActivity by clicking views found by exact visible
 * text. BackendServer's static calls such as smsCode and payMonthCard act on the server started
 * last, so start must run before them. Answers that arrive asynchronously are awaited with
 * TestBackend.waitFor, which polls a condition.
 */
package com.quaralix.diandian.ucar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.huage.utils.prefs.ClientPrefs;
import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.databinding.ActivityBuyUcarBinding;
import com.quaralix.diandian.databinding.MyUcarActivityBinding;
import com.quaralix.diandian.ucar.activity.buy.BuyUcarActivity;
import com.quaralix.diandian.ucar.activity.myucar.MyUcarActivity;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class UcarTest {
    private BackendServer server;
    private String phone;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        // Makes a new 11-digit rider for every run so no state is shared. The suffix ranges from
        // 10000000 to 99999998. For example, Math.random() 0.5 gives 10000000 + 44999999 =
        // 54999999, so the phone is 13954999999.
        phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        // getSms must come before the login, because it makes the code that smsCode(phone) reads
        // back for the loginBySms request.
        post("api/getSms", "phone=" + phone);
        String answer = post("api/loginBySms", "phone=" + phone + "&smsCode=" + BackendServer.smsCode(phone));
        // The token is read from data.token of the login answer's JSON; a missing data object
        // would throw here.
        ClientPrefs.getClientPreference().setToken(JSON.parseObject(answer).getJSONObject("data").getString("token"));
    }

    /** J41: opened from the wallet; without a card the server's word shows and the right title offers buying. */
    @Test
    public void myCardWithoutCardOffersBuyingOne() {
        MyUcarActivity my = openMyCard();
        // The title text appears only once the card-info answer has been drawn, so waiting on it
        // orders the checks below after that answer.
        TestBackend.waitFor("card info", () -> find(decor(my), my.getString(R.string.title_ucar)) != null);
        assertEquals(View.GONE, ((MyUcarActivityBinding) binding(my)).ucarMemberLayout.getVisibility());
        assertNotNull(find(decor(my), "您还没有包车卡"));

        find(decor(my), my.getString(R.string.title_ucar)).performClick();
        // getNextStartedActivity gives the recorded intent and removes it from the queue; the buy
        // screen is not really launched, and the current screen must already be finishing.
        Intent next = Shadows.shadowOf(my).getNextStartedActivity();
        assertEquals(BuyUcarActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(my.isFinishing());
    }

    /** J40: an unpaid Alipay answer leaves no card; paid on Alipay and the backend, it is verified and the card shows. */
    @Test
    public void buyingACardStaysUnpaidUntilThePayStandInSaysPaid() {
        MyUcarActivity my = openMyCard();
        TestBackend.waitFor("card info", () -> find(decor(my), my.getString(R.string.title_ucar)) != null);
        find(decor(my), my.getString(R.string.title_ucar)).performClick();
        // The intent recorded by the title click is taken here and used to build the buy screen,
        // so whatever the my-card screen put in it reaches BuyUcarActivity.
        BuyUcarActivity buy = Robolectric.buildActivity(BuyUcarActivity.class,
                Shadows.shadowOf(my).getNextStartedActivity()).setup().get();
        ActivityBuyUcarBinding b = (ActivityBuyUcarBinding) binding(buy);
        TestBackend.waitFor("cards", () -> b.getRoot().getVisibility() == View.VISIBLE
                && find(b.getRoot(), "459元月卡") != null);

        ((View) find(b.getRoot(), "459元月卡").getParent().getParent()).performClick();
        // With the card selected by clicking its label's grandparent, WeChat (item 1) is tried
        // first and must end in its not-installed toast. Then Alipay (item 0), before any payment
        // is recorded, must end in the failure toast and open no member dialog.
        payWith(b, 1);
        TestBackend.waitFor("WeChat answer", () -> "未安装微信，支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        payWith(b, 0);
        TestBackend.waitFor("unpaid answer", () -> "支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog at all and a dialog that is no longer showing both count as no member dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Marks the rider's next card purchase as paid on the backend. Together with the payment
        // answer set on the next line, this lets the third attempt reach the member dialog.
        BackendServer.payMonthCard(phone);
        PayTask.setNextResultStatus("9000");
        payWith(b, 0);
        TestBackend.waitFor("member dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog must report 90 remaining uses, and the same count is checked on the card
        // screen reopened below.
        assertNotNull(find(dialog, "剩余有效使用次数90次"));

        find(dialog, RuntimeEnvironment.getApplication().getString(R.string.ucar_member_confirm)).performClick();
        assertTrue(buy.isFinishing());

        // A new MyUcarActivity is built, because the first one finished when the buy screen
        // started; building it sends the card-info request again, now for a rider with a card.
        MyUcarActivity again = openMyCard();
        MyUcarActivityBinding mb = (MyUcarActivityBinding) binding(again);
        TestBackend.waitFor("card shown", () -> mb.ucarMemberLayout.getVisibility() == View.VISIBLE);
        assertNotNull(find(decor(again), again.getString(R.string.title_my_ucar_upgrade)));
        // The count and its caption are one TextView joined by a newline, and find needs that
        // exact full text.
        assertNotNull(find(decor(again), "90\n剩余有效(次)"));
    }

    /** Taps buy, then the pay sheet's item: 0 Alipay, 1 WeChat. */
    private void payWith(ActivityBuyUcarBinding b, int item) {
        // Each call taps buy again and takes the newest dialog as the pay sheet, so no other
        // dialog may open between the tap and the lookup.
        b.buyText.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = findList(sheet.getWindow().getDecorView());
        // The item's view is made from the adapter, and position and id are both set to item,
        // which runs the list's item-click listener without the sheet being laid out.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    private MyUcarActivity openMyCard() {
        // The intent MyUcarActivity.startForResult builds for the wallet screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUcarActivity.class);
        return Robolectric.buildActivity(MyUcarActivity.class, intent).setup().get();
    }

    /**
     * Reaches the data binding through BaseActivity's getmViewModel().getmBinding(); an activity
     * not extending BaseActivity throws ClassCastException here.
     */
    private static android.databinding.ViewDataBinding binding(Activity a) {
        return ((com.huage.ui.activity.BaseActivity) a).getmViewModel().getmBinding();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Only a view whose own visibility is VISIBLE matches, and hints are ignored. A hidden
     * ancestor does not stop a match, and the first match in pre-order is returned.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE
                && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Returns the first ListView in pre-order. If the sheet has none, null is returned and payWith
     * fails with a NullPointerException.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Sends a urlencoded form to the local server without a token header and returns the whole
     * body as one string. Callers must encode values themselves; digit-only phones need no
     * encoding. getInputStream throws an IOException on an error status such as 404, which fails
     * signIn.
     */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes one next() read to the end of the stream, and an empty body gives
        // "".
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
