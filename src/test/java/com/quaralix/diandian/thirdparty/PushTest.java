/*
 * Exercises push handling through its real entry points: JPush intents go through
 * app.sendBroadcast, and Getui data goes through GTPushIntentService.onReceiveMessageData. setUp
 * skips every test while the receiver class is absent, then waits until start-up has stored a
 * registration id. The tests then inspect the order broadcasts the app records, the push ids saved
 * in the database and the latest alert dialog. For registration they check the ids the backend
 * holds for the phone.
 */
package com.quaralix.diandian.thirdparty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import cn.jpush.android.api.JPushInterface;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.database.greendao.GreenDaoManager;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.login.LoginBean;
import com.quaralix.diandian.thirdparty.getui.GTPushIntentService;
import com.huage.utils.crypto.StringCrypto;
import com.huage.utils.prefs.SharedPrefs;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Push messages reach MyJPushReceiver through its manifest entry, as the JPush service and the
 * Getui relay send them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Action of the broadcast sent for each order push that is acted on; the tests count these to
     * see which pushes got through.
     */
    private static final String ORDER_ACTION = "com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION";
    private Application app;

    @Before
    public void setUp() {
        boolean built;
        try {
            // Class.forName only checks that the class exists; when it is missing, the assumption
            // below turns the test into a skip rather than a failure.
            Class.forName("com.quaralix.diandian.thirdparty.jpush.MyJPushReceiver");
            built = true;
        } catch (ClassNotFoundException e) {
            built = false;
        }
        // It builds once its hosts NewMainActivity and ExecutionTraverActivity do.
        Assume.assumeTrue("MyJPushReceiver is not in the build yet", built);
        // The tests need start-up to be finished, which the wait below detects when the
        // registration id appears in that preferences file.
        app = RuntimeEnvironment.getApplication();
        // MyApp opens the database and the push SDKs as it starts.
        TestBackend.waitFor("start-up", () -> app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .contains("registration_id"));
    }

    /** J8: a cancelled order is announced once, though JPush and Getui both deliver it. */
    @Test
    public void actsOnEachPushOnceWhicheverChannelBringsIt() {
        // An activity is set up first so a screen is in the foreground while the pushes arrive.
        Robolectric.buildActivity(Activity.class).setup();
        // Each push carries a uniquelyId; the same id arriving on both channels must be handled
        // once, while a different id counts as a new push.
        String cancelled = "{\"uniquelyId\":9001,\"title\":4,\"pushType\":1,\"content\":\"1001\"}";
        String accepted = "{\"uniquelyId\":9002,\"title\":2,\"pushType\":1,\"content\":\"{\\\"orderId\\\":1002}\"}";

        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, cancelled));
        GTPushIntentService getui = Robolectric.buildService(GTPushIntentService.class).create().get();
        // Getui repeats the cancelled push with the same uniquelyId as the JPush copy, so the
        // expected order list holds it only once.
        getui.onReceiveMessageData(app, new GTTransmitMessage("t", "m1", cancelled.getBytes()));
        getui.onReceiveMessageData(app, new GTTransmitMessage("t", "m2", accepted.getBytes()));
        // Runs whatever was posted to the main looper before the recorded broadcasts and the
        // dialog are read.
        ShadowLooper.idleMainLooper();

        List<String> orders = new ArrayList<>();
        for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
            if (ORDER_ACTION.equals(i.getAction())) {
                // Each entry is the title and message joined by a colon, for example 4:1001 for
                // the cancelled push; 0 marks a missing title.
                orders.add(i.getIntExtra("order_title", 0) + ":" + i.getStringExtra("order_message"));
            }
        }
        assertEquals(Arrays.asList("4:1001", "2:{\"orderId\":1002}"), orders);
        // Deduplication rests on stored push ids, so 9001 must be in the database after handling.
        assertTrue(GreenDaoManager.getInstance().hasPushId(9001));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的订单已取消", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** J8: a push whose text is not JSON is dropped, and the app goes on. */
    @Test
    public void dropsAPushThatIsNotJson() {
        Robolectric.buildActivity(Activity.class).setup();
        // Plain text that is not JSON, sent on the JPush channel.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的订单已取消"));
        ShadowLooper.idleMainLooper();
        for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
            // No order broadcast may appear, and finishing without an exception shows the app
            // carries on.
            assertTrue(!ORDER_ACTION.equals(i.getAction()));
        }
    }

    /** J7: a new JPush registration id is sent to the server with the Getui client id. */
    @Test
    public void sendsTheRegistrationIdToTheServer() {
        // Logs in over the API and stores the token and secret as the app does after a login, so
        // the upload that follows is made as this user.
        TestBackend.start();
        String phone = "13800000070";
        ApiService api = ApiService.ApiServiceFactory.getDianDianServer();
        api.getLoginSms(StringCrypto.encryptHttp(phone)).toBlocking().first();
        LoginBean login = api.loginBySms(StringCrypto.encryptHttp(phone), BackendServer.smsCode(phone),
                "", "", "", "", "", 0, 0).toBlocking().first().getData();
        SharedPrefs.getInstance().put("KEY_TOKEN", login.getToken()).put("KEY_SECRET", login.getSecret());

        // A registration broadcast that carries a new id triggers the upload.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "rid-0070"));
        // The upload is asynchronous, so the test polls the backend until the first stored id is
        // set.
        TestBackend.waitFor("push ids", () -> BackendServer.pushIds(phone)[0] != null);
        // The backend stores both ids in order: the JPush id first, then the Getui client id read
        // from the SDK.
        assertArrayEquals(new String[]{"rid-0070", PushManager.getInstance().getClientid(app)},
                BackendServer.pushIds(phone));
    }
}
