/*
 * Runs the rider's main screen end to end under Robolectric against the in-process backend. signIn
 * gets a token through the SMS login API and stores it in SharedPrefs. open grants permissions and
 * waits for the service tabs, and placeOrder walks from the map pick-up through destination and
 * fare to a confirmed order. Tests drive driver actions, pushes and balances through
 * BackendServer, then check the screen, its dialogs and the intents it starts. runUntil advances
 * the main looper's clock for the screen's timers, while openOrder reads the server's view of the
 * rider's current order.
 */
package com.quaralix.diandian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioButton;
import cn.jpush.android.api.JPushInterface;
import com.amap.api.services.core.PoiItem;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.main.bean.OrderDriver;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.StandInPlaces;
import com.huage.utils.crypto.StringCrypto;
import com.huage.utils.prefs.SharedPrefs;
import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.login.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class NewMainActivityTest {

    /** The app's location holder outlives a test; other screens' tests start without a fix. */
    @org.junit.After
    public void forgetLocation() {
        com.quaralix.diandian.location.LocationManager.getInstance().setmLocation(null);
    }


    /**
     * Uses the API directly instead of the UI: requesting the SMS makes the server hold a code
     * that BackendServer.smsCode reads back, and the phone is encrypted with
     * StringCrypto.encryptHttp for both calls. The token and secret of the login answer go into
     * SharedPrefs under KEY_TOKEN and KEY_SECRET, so this must run before open in tests that
     * expect a signed-in screen.
     */
    public static void signIn(String phone) {
        TestBackend.start();
        ApiService api = ApiService.ApiServiceFactory.getDianDianServer();
        api.getLoginSms(StringCrypto.encryptHttp(phone)).toBlocking().first();
        LoginBean login = api.loginBySms(StringCrypto.encryptHttp(phone), BackendServer.smsCode(phone),
                "", "", "", "", "", 0, 0).toBlocking().first().getData();
        SharedPrefs.getInstance().put("KEY_TOKEN", login.getToken()).put("KEY_SECRET", login.getSecret());
    }

    /**
     * Grants the permissions before building, so the screen starts with them already held, then
     * runs the full setup lifecycle. It returns only once at least one service tab exists, which
     * needs the backend's answer.
     */
    static NewMainActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // As granted at the splash.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class, new Intent(app, NewMainActivity.class)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        TestBackend.waitFor("service tabs", () -> tabs.getTabCount() > 0);
        return activity;
    }

    /** Lets the main thread's clock run (the screen's timers) until the condition holds. */
    static void runUntil(String what, java.util.concurrent.Callable<Boolean> done) {
        // Gives up after 15 seconds of wall time. Each round moves the looper's clock by 500 ms,
        // running any messages that fall due, then sleeps 20 ms so work on other threads can post
        // its answers back.
        long end = System.currentTimeMillis() + 15_000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
                ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** J14-J16: the map with my location, the cars around it and the service types of my city. */
    @Test
    public void showsMyLocationNearbyCarsAndTheServiceTabs() {
        signIn("13800000151");
        NewMainActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Checks the first and the seventh tab, so the city's list must hold at least seven
        // service types.
        assertEquals("快车", tabs.getTabAt(0).getText().toString());
        assertEquals("航空专线", tabs.getTabAt(6).getText().toString());

        MapView map = activity.findViewById(R.id.map);
        // The my-location marker is expected exactly on the default place's coordinates, because
        // LatLng.equals compares the values exactly.
        LatLng me = new LatLng(StandInPlaces.DEFAULT_PLACE.latitude, StandInPlaces.DEFAULT_PLACE.longitude);
        runUntil("nearby cars", () -> cars(map) > 0);
        boolean located = false;
        // The |= keeps scanning every marker; one match anywhere is enough.
        for (Marker m : map.getMap().getMapScreenMarkers()) located |= me.equals(m.getPosition());
        assertTrue("my location marker", located);
        // The start field's inner TextView has id 2; here it must show the pick-up name that comes
        // from the map position.
        assertEquals("中山路步行街", ((TextView) activity.findViewById(R.id.stv_start).findViewById(2)).getText().toString());
    }

    /**
     * Counts as cars only the markers whose getObject() is an Integer; for example, three such
     * markers plus a my-location marker with no Integer give 3.
     */
    private static int cars(MapView map) {
        int n = 0;
        for (Marker m : map.getMap().getMapScreenMarkers()) if (m.getObject() instanceof Integer) n++;
        return n;
    }

    /** Sets the destination as the address screen hands it back (request 1115), like a rider picking it. */
    static void chooseDestination(NewMainActivity activity, String name) {
        activity.findViewById(R.id.stv_end).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1115, pick.requestCode);
        PoiItem poi = null;
        for (StandInPlaces.Place p : StandInPlaces.all()) if (p.toPoiItem().getTitle().equals(name)) poi = p.toPoiItem();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PoiItem.class.getName(), poi));
    }

    /** The backend's pushes reach the app as the JPush broadcast, on the main thread. */
    static void deliverPushes() {
        Application app = RuntimeEnvironment.getApplication();
        // The phone is not checked, so every push reaches the app whichever rider it is for.
        // Posting through a Handler moves delivery onto the main looper, so the receiver runs only
        // when the test advances that looper.
        BackendServer.setPushListener((phone, json) -> new Handler(Looper.getMainLooper()).post(() ->
                app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                        .putExtra(JPushInterface.EXTRA_MESSAGE, json))));
    }

    /**
     * Null data means the rider has no open order; tests use this to detect cancellation and
     * payment.
     */
    static OrderDriver openOrder() {
        RetrofitResult<OrderDriver> r = ApiService.ApiServiceFactory.getDianDianServer().checkInOrder().toBlocking().first();
        return r.getData();
    }

    /** Start set by the map, destination chosen, fare shown; the order placed is held by the server. */
    static int placeOrder(NewMainActivity activity) {
        TextView start = activity.findViewById(R.id.stv_start).findViewById(2);
        // The destination is chosen only after the start field shows the name taken from the map,
        // because the fare needs both ends.
        runUntil("pick-up from the map", () -> "中山路步行街".equals(start.getText().toString()));
        chooseDestination(activity, "厦门站");
        // The fare view exists only once the estimate has come back, so its presence is the signal
        // to read it.
        runUntil("fare", () -> activity.findViewById(R.id.rb_kuaiche_pinChe) != null);
        String fare = ((TextView) activity.findViewById(R.id.rb_kuaiche_pinChe)).getText().toString();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // a person reads the fare
        activity.findViewById(R.id.btn_confirm).performClick();
        // Checks the server before the screen: the order must exist there before the waiting state
        // is looked at.
        TestBackend.waitFor("order placed", () -> openOrder() != null);
        TestBackend.waitFor("waiting for a driver", () -> activity.findViewById(R.id.btn_cancel_order).getVisibility() == View.VISIBLE);
        assertTrue("map while waiting", activity.findViewById(R.id.map).isShown());
        OrderDriver order = openOrder();
        // Addresses are compared by prefix, so the server may add detail after the place name.
        assertTrue(order.getReservationAddress(), order.getReservationAddress().startsWith("中山路步行街"));
        assertTrue(order.getDestination(), order.getDestination().startsWith("厦门站"));
        // The shown fare must contain the server's amount in the form "约 <amount>元"; an amount of
        // 23, for instance, needs "约 23元" in the text.
        assertTrue(fare + " vs " + order.getAmount(), fare.contains("约 " + order.getAmount() + "元"));
        // The order id returned here is what BackendServer.driverAccept takes.
        return order.getOrderId();
    }

    /** J21, J23, J24: a fare estimate once start and end are set, the order placed, then cancelled. */
    @Test
    public void estimatesTheFarePlacesTheOrderAndCancelsIt() {
        signIn("13800000152");
        NewMainActivity activity = open();
        placeOrder(activity);
        activity.findViewById(R.id.btn_cancel_order).performClick();
        // The cancel button is hidden first, and then the server must hold no open order.
        runUntil("cancelled", () -> activity.findViewById(R.id.btn_cancel_order).getVisibility() != View.VISIBLE);
        assertEquals(null, openOrder());
    }

    /** J25, J28: the driver accepts (push), the trip ends, and paying from an empty balance ends unpaid. */
    @Test
    public void showsTheDriverAndPayingFromAnEmptyBalanceEndsUnpaid() {
        signIn("13800000153");
        // Pushes are wired before the screen opens, so the accept push that driverAccept sends
        // reaches it.
        deliverPushes();
        NewMainActivity activity = open();
        int id = placeOrder(activity);

        BackendServer.driverAccept(id);
        // The driver panel may not be inflated yet, so a null view is treated as not yet there.
        runUntil("driver panel", () -> activity.findViewById(R.id.tv_desc) != null
                && activity.findViewById(R.id.tv_desc).isShown());
        OrderDriver order = openOrder();
        String desc = ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString();
        // The plate number comes from the server's order, so the panel text must match the car the
        // backend assigned.
        assertTrue(desc, desc.contains(order.getCar().getPlateNo()));

        BackendServer.driverFinish(id, 0);
        // The pay dialog is recognised by its balance row, since the latest dialog may be another
        // one.
        runUntil("pay dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ly_pay_yu) != null);
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.ly_pay_yu).performClick();
        // Paying from a zero balance must show the shortfall message somewhere in the window and
        // leave the order on the server with status 4.
        TestBackend.waitFor("the app's message", () -> shows(activity.getWindow().getDecorView(), "余额不足"));
        assertEquals(4, openOrder().getStatus()); // arrived, unpaid

        // Only the test's own call gives the rider money; then the balance pays and the rating opens.
        BackendServer.setBalance("13800000153", 100);
        // Lets two seconds of main-thread time pass between the two taps on the same row.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        pay.findViewById(R.id.ly_pay_yu).performClick();
        // Payment is confirmed by the order disappearing from the server.
        TestBackend.waitFor("paid", () -> openOrder() == null);
        boolean[] rating = {false};
        // Drains every intent the activity started, since other screens may have started in
        // between. It looks for one whose component class name ends with NewMyEvaluateActivity.
        // The flag lives in an array because the lambda can only capture effectively final
        // variables.
        TestBackend.waitFor("rating opens", () -> {
            for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; )
                rating[0] |= i.getComponent() != null && i.getComponent().getClassName().endsWith("NewMyEvaluateActivity");
            return rating[0];
        });
    }

    /** J28: a coupon that covers the whole fare pays from the balance at once; the balance row can't pay again. */
    @Test
    public void aFareTheCouponCoversIsPaidFromTheBalanceOnce() {
        // Needs no sign-in: PayDialog is built on a plain activity with realPay 8 and coupon 10.
        // Since the coupon covers the fare, payChannelNew must call sure by itself, with no tap.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.quaralix.diandian.main.bean.PayInfoBean bean = new com.quaralix.diandian.main.bean.PayInfoBean();
        bean.setRealPay(8);
        bean.setCouponAmount(10);
        List<Object> codes = new java.util.ArrayList<>();
        new com.quaralix.diandian.dialog.PayDialog(host).payChannelNew(bean, new com.quaralix.diandian.dialog.PayDialog.ResultCallback() {
            @Override
            public void sure(int requestId, Object param) {
                codes.add(param);
            }

            @Override
            public void dialogSure(Object param) {
            }
        });
        // A one-element list means sure fired exactly once, with parameter 3.
        assertEquals(java.util.Collections.singletonList((Object) 3), codes);
        assertEquals(false, ShadowDialog.getLatestDialog().findViewById(R.id.ly_pay_yu).isClickable());
    }

    /**
     * Searches the view tree depth first for a shown TextView whose text contains the given text.
     * A substring is enough, but hidden views do not count, so a message that has gone away no
     * longer matches.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** J22: the fare panel opens the breakdown with the estimate the main screen got. */
    @Test
    public void theFarePanelOpensTheBreakdown() {
        signIn("13800000154");
        NewMainActivity activity = open();
        TextView start = activity.findViewById(R.id.stv_start).findViewById(2);
        // Here the start only has to differ from the placeholder hint, not equal a set name.
        runUntil("pick-up from the map", () -> start.getText().length() > 0 && !"你在哪儿上车".equals(start.getText().toString()));
        chooseDestination(activity, "厦门站");
        runUntil("fare", () -> activity.findViewById(R.id.rb_kuaiche_pinChe) != null);
        String fare = ((TextView) activity.findViewById(R.id.rb_kuaiche_pinChe)).getText().toString();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Tapping the tip amount starts the breakdown screen. Its intent is built into a real
        // activity, so the total it shows can be compared with the main screen's estimate in the
        // same "约 <total>元" form.
        activity.findViewById(R.id.tv_tip_amount).performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        Activity breakdown = Robolectric.buildActivity(com.quaralix.diandian.menuActivity.MyDetailAmountActivity.class, detail).setup().get();
        String total = ((TextView) breakdown.findViewById(R.id.tv_totalAmount)).getText().toString();
        assertTrue(fare + " vs " + total, fare.contains("约 " + total + "元"));
    }

    /** J21: a main screen that is made again (as on turning the phone) is the only one the fare reaches. */
    @Test
    public void aFareReachesOnlyTheScreenOnShow() {
        signIn("13800000164");
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        // A first main screen is created and fully destroyed before the one on show. If the fare
        // answer reached it anyway, its fare view would exist or its tip row would stop being
        // GONE.
        NewMainActivity gone = Robolectric.buildActivity(NewMainActivity.class, new Intent(app, NewMainActivity.class))
                .setup().pause().stop().destroy().get();
        NewMainActivity activity = open();
        TextView start = activity.findViewById(R.id.stv_start).findViewById(2);
        runUntil("pick-up from the map", () -> "中山路步行街".equals(start.getText().toString()));
        chooseDestination(activity, "厦门站");
        // The tip row being shown is the signal that the live screen has received the fare.
        runUntil("fare", () -> activity.findViewById(R.id.tv_tip_amount).isShown());
        assertEquals(null, gone.findViewById(R.id.rb_kuaiche_pinChe));
        assertEquals(View.GONE, gone.findViewById(R.id.tv_tip_amount).getVisibility());
    }

    /** J31, J32: the promotion offered after sign-in is joined (a coupon is granted); the notice bar shows the notice. */
    @Test
    public void joinsThePromotionAndShowsTheNoticeOfTheChosenService() {
        signIn("13800000155");
        NewMainActivity activity = open();
        // The promotion appears as a PopupWindow, reached through the application's shadow instead
        // of the activity.
        runUntil("promotion", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("新用户专享：参加活动即得 5 元乘车优惠券", ((TextView) popup.findViewById(R.id.tv_description)).getText().toString());
        popup.findViewById(R.id.btn_confirm).performClick();
        // The coupon is checked on the server by polling the list until it is non-empty; then the
        // first coupon's title is compared.
        TestBackend.waitFor("coupon granted", () -> !ApiService.ApiServiceFactory.getDianDianServer().getConpous()
                .toBlocking().first().getData().isEmpty());
        assertEquals("新人红包 5元", ApiService.ApiServiceFactory.getDianDianServer().getConpous()
                .toBlocking().first().getData().get(0).getCouponTitle());

        // The notice bar shows the server's notice of the category the screen starts with (6).
        TextView notice = activity.findViewById(R.id.tv_notice);
        // runUntil is needed because the notice is shown only after the main looper has run.
        runUntil("notice", () -> notice.isShown());
        assertEquals("代驾服务公告:代驾按里程和时长计费，请提前告知目的地。", notice.getText().toString());
    }

    /**
     * J26, J27, J25, J24: with a driver on the way the map tracks him, the trip is shared (its text
     * names the car), the SOS reaches the server, and cancelling brings the screen back to its start.
     */
    @Test
    public void sharesTheTripRaisesTheAlarmAndCancels() {
        signIn("13800000157");
        deliverPushes();
        NewMainActivity activity = open();
        BackendServer.driverAccept(placeOrder(activity));
        runUntil("driver panel", () -> activity.findViewById(R.id.tv_order_share) != null
                && activity.findViewById(R.id.tv_order_share).isShown());
        String plate = openOrder().getCar().getPlateNo();
        assertTrue("map while the driver is tracked", activity.findViewById(R.id.map).isShown());

        activity.findViewById(R.id.tv_order_share).performClick();
        // Share opens a chooser, and the real send intent sits inside it as EXTRA_INTENT; its text
        // must contain the plate from the server.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(plate));

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_call_help).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor("the app's message", () -> shows(activity.getWindow().getDecorView(), "报警信息已发送"));

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Two seconds pass before this tap as before, then cancelling is confirmed in a second
        // AlertDialog.
        activity.findViewById(R.id.tv_order_cancel).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil("back at the start", () -> atStart(activity));
        assertEquals(null, openOrder());
    }

    /** The service tabs and the address card show again, and nothing of an order does. */
    static boolean atStart(NewMainActivity activity) {
        View driverPanel = activity.findViewById(R.id.tv_order_cancel);
        return activity.findViewById(R.id.tab_layout).isShown() && activity.findViewById(R.id.stv_end).isShown()
                && (driverPanel == null || !driverPanel.isShown()) && !activity.findViewById(R.id.btn_cancel_order).isShown();
    }

    /** J23, J25: a reservation (预约) that a driver takes shows the reservation dialog, and the screen returns to its start. */
    @Test
    public void aReservationTakenByADriverShowsTheDialogAndReturnsToTheStart() {
        signIn("13800000160");
        deliverPushes();
        NewMainActivity activity = open();
        // Switches to reservation mode, then sets the time through the date picker and the time
        // picker opened by the time field.
        activity.findViewById(R.id.rb_reservation).performClick();
        activity.findViewById(R.id.stv_time).performClick();
        org.joda.time.DateTime tomorrow = org.joda.time.DateTime.now().plusDays(1);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda months count from 1 and DatePickerDialog months from 0, so one is subtracted; for
        // example, Joda month 3 becomes 2.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthOfYear() - 1, tomorrow.getDayOfMonth());
        date.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date dialog's callback run, so the time picker exists before it is
        // fetched as the latest dialog.
        ShadowLooper.idleMainLooper();
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // 10:00 tomorrow is always later than now, whatever time the test runs.
        time.updateTime(10, 0);
        time.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // a person reads the time
        BackendServer.driverAccept(placeOrder(activity));
        // The dialog must be showing and contain the reservation message; the screen must then
        // already be back at its start.
        runUntil("reservation dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预约成功，司机已接单"));
        assertTrue(atStart(activity));
    }

    /** J10, J13, J7: signed out, the drawer header offers the login; once in, the main screen takes the rider in at once. */
    @Test
    public void signsInFromTheDrawerHeaderAndTakesTheRiderIn() {
        String phone = "13800000159";
        // Starts the backend without signing in, so the header shows the default name and the
        // header tap offers the login.
        TestBackend.start();
        NewMainActivity activity = open();
        TextView header = activity.findViewById(R.id.tv_header_name);
        assertEquals("出行助手", header.getText().toString());
        activity.findViewById(R.id.img_header).performClick();
        TestBackend.waitFor("snackbar", () -> shows(activity.getWindow().getDecorView(), "您还未登录或登录已失效"));
        activity.findViewById(R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper();

        android.app.Dialog phoneDialog = ShadowDialog.getLatestDialog();
        ((TextView) find(phoneDialog.getWindow().getDecorView(), android.widget.EditText.class)).setText(phone);
        find(phoneDialog.getWindow().getDecorView(), activity.getString(R.string.login_get_code)).performClick();
        // Waits for both the server's code and a new dialog, comparing dialogs by identity with
        // the phone dialog.
        TestBackend.waitFor("SMS code", () -> BackendServer.smsCode(phone) != null && ShadowDialog.getLatestDialog() != phoneDialog);
        View codeDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) find(codeDialog, android.widget.EditText.class)).setText(BackendServer.smsCode(phone));
        find(codeDialog, activity.getString(R.string.login_submit)).performClick();

        // Waits until the server holds push ids for this phone with the first entry set.
        runUntil("push ids", () -> BackendServer.pushIds(phone) != null && BackendServer.pushIds(phone)[0] != null);
        // The nickname is read from the server, so the header must end up showing the profile that
        // the login fetched.
        String nick = ApiService.ApiServiceFactory.getDianDianServer().getClientBean().toBlocking().first().getData().getNick_name();
        runUntil("profile", () -> nick.equals(header.getText().toString()));
    }

    /** The first view of that class, or the shown text view with that text. */
    static View find(View view, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(view)
                : view instanceof TextView && view.isShown() && what.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), what);
                if (found != null) return found;
            }
        return null;
    }

    /** J13, J12: the profile shows in the drawer header; log out from the drawer ends the session on the server. */
    @Test
    public void showsTheProfileInTheDrawerAndLogsOut() {
        signIn("13800000158");
        ApiService api = ApiService.ApiServiceFactory.getDianDianServer();
        String nick = api.getClientBean().toBlocking().first().getData().getNick_name();
        NewMainActivity activity = open();
        TextView header = activity.findViewById(R.id.tv_header_name);
        TestBackend.waitFor("profile", () -> nick.equals(header.getText().toString()));

        android.support.design.widget.NavigationView nav = activity.findViewById(R.id.navigation_view);
        // Runs the menu action directly through the menu, without opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.navigation_item_login_out, 0);
        TestBackend.waitFor("confirm", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout is confirmed on the server: the profile call now answers with status NOAUTH.
        TestBackend.waitFor("logged out", () -> "NOAUTH".equals(api.getClientBean().toBlocking().first().getStatus()));
    }
}
