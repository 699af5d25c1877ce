/*
 * Drives the carpool board against the backend. Other riders' trips are published through
 * CarpoolRiders, openBoard opens the board after a one-shot location fix, and rows on the pager's
 * pages are found by their route text. The search test feeds a POI back through receiveResult and
 * checks the filtered list. The join test confirms a seat and reads the trip back from history.
 * The publish test fills the form, reads the price the screen shows and checks that the stored
 * trip matches it. pickTime drives both picker dialogs.
 */
package com.quaralix.diandian.traver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.location.LocationManager;
import com.quaralix.diandian.traver.activity.PublishTraverActivity;
import com.quaralix.diandian.traver.activity.TraverActivity;
import com.quaralix.diandian.utils.CityRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

/**
 * The carpool board, opened as the main screen's service tab of type 5 opens it: browse and
 * search (J35), join a trip (J36), publish a trip from its publish button (J37).
 */
@RunWith(RobolectricTestRunner.class)
public class TraverActivityTest {

    @After
    public void signOut() {
        CarpoolRiders.reset();
    }

    @Test
    public void boardListsTheCitysTripsAndSearchKeepsThoseToTheChosenDestination() {
        String owner = CarpoolRiders.signIn("13800000351");
        // Two trips by another rider from the same start, ending in different cities, so the
        // search can keep one and drop the other.
        CarpoolRiders.publish(owner, 1, "万达广场", "三坊七巷", "350100", "26.08", "119.29");
        CarpoolRiders.publish(owner, 1, "万达广场", "厦门北站", "350200", "24.63", "118.07");
        // The board is opened as a second rider, not as the publisher.
        TraverActivity board = openBoard(CarpoolRiders.signIn("13900000351"));
        final RecyclerView list = page(board, 0);
        // Rows are matched on the exact route text, start and destination joined by an arrow.
        TestBackend.waitFor("the board", () -> row(list, "万达广场 → 三坊七巷") != null && row(list, "万达广场 → 厦门北站") != null);

        board.findViewById(R.id.fab_search).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // Tapping the destination starts a place picker for a result, and its reply is delivered
        // straight to the board below.
        search.findViewById(R.id.tv_end).performClick();
        PoiItem fuzhou = new PoiItem("p1", new LatLonPoint(26.07, 119.30), "福州站", "");
        fuzhou.setAdCode("350102");
        shadowOf(board).receiveResult(shadowOf(board).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PoiItem.class.getName(), fuzhou));
        assertEquals("福州站", ((TextView) search.findViewById(R.id.tv_end)).getText().toString());
        TraverTestViews.withText(search.getWindow().getDecorView(), "搜索").performClick();

        // The wait requires the other destination to be gone and the list to be non-empty, so a
        // list that is empty while reloading cannot pass.
        TestBackend.waitFor("the search", () -> row(list, "万达广场 → 厦门北站") == null && list.getChildCount() > 0);
        assertNotNull(row(list, "万达广场 → 三坊七巷"));
    }

    @Test
    public void joiningACarpoolTakesASeatOnTheServer() {
        String owner = CarpoolRiders.signIn("13800000361");
        // This record type is looked for on the board's page at index 1, which is why the pager
        // moves there.
        int trip = CarpoolRiders.publish(owner, 2, "中山公园", "福州西湖");
        String rider = CarpoolRiders.signIn("13900000361");
        TraverActivity board = openBoard(rider);
        ((ViewPager) board.findViewById(R.id.viewpager)).setCurrentItem(1);
        final RecyclerView list = page(board, 1);
        TestBackend.waitFor("the trip", () -> row(list, "中山公园 → 福州西湖") != null);

        // ly_pinche is the row control that leads to the confirmation dialog taken next.
        row(list, "中山公园 → 福州西湖").findViewById(R.id.ly_pinche).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the passenger picker shown after confirming become the
        // latest dialog.
        ShadowLooper.shadowMainLooper().idle();
        // The passenger count picker; its first value is one person.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // Success is read as a view with that text anywhere in the board's window.
        TestBackend.waitFor("the answer", () -> TraverTestViews.withText(board.getWindow().getDecorView(), "拼车成功") != null);
        // The first history record must be the joined trip, with its seat count in people.
        JSONObject mine = CarpoolRiders.post("api/order/historyRecord", rider).getJSONArray("data").getJSONObject(0);
        assertEquals(trip, mine.getIntValue("id"));
        // The publisher's own seat and the one just taken.
        assertEquals(2, mine.getIntValue("people"));
    }

    @Test
    public void publishingAnIntercityTripPricesItAndPutsItOnTheServer() {
        String token = CarpoolRiders.signIn("13800000371");
        TraverActivity board = openBoard(token);
        ((TabLayout) board.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Publishing starts from the second tab, and the stored trip's recordType is checked as 2
        // below.
        board.findViewById(R.id.btn_publish).performClick();
        PublishTraverActivity publish = Robolectric.buildActivity(PublishTraverActivity.class,
                shadowOf(board).getNextStartedActivity()).setup().get();

        // Publishing before any start time is picked must be refused with a prompt.
        publish.findViewById(R.id.btn_publish).performClick();
        TraverTestViews.assertShown(publish, "请确认出发时间");

        pickTime(publish, R.id.tv_startTime, 8, 0);
        pickTime(publish, R.id.tv_endTime, 9, 30);
        // Two taps bring the count to the peopleNum of 2 asserted below.
        publish.findViewById(R.id.btn_addpeople).performClick();
        publish.findViewById(R.id.btn_addpeople).performClick();
        publish.findViewById(R.id.tv_end_address).performClick();
        PoiItem fuzhou = new PoiItem("p2", new LatLonPoint(26.07, 119.30), "福州站", "");
        fuzhou.setAdCode("350102");
        fuzhou.setCityName("福州市");
        // The end place comes back as a POI result carrying a city name and an ad code, after
        // which the price row is awaited.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PoiItem.class.getName(), fuzhou));
        final View amount = publish.findViewById(R.id.ly_amount);
        // The amount row becomes visible only once a price is shown, so the test waits for it.
        TestBackend.waitFor("the price", () -> amount.getVisibility() == View.VISIBLE);
        // The unit suffix is stripped, leaving a decimal string to compare with the stored amount.
        String price = ((TextView) publish.findViewById(R.id.tv_amount)).getText().toString().replace(" 元", "");

        publish.findViewById(R.id.btn_publish).performClick();
        // The publish screen finishes after success, and the success text is then checked on the
        // board.
        TestBackend.waitFor("the trip published", publish::isFinishing);
        TraverTestViews.assertShown(board, "发布成功");
        JSONObject trip = CarpoolRiders.post("api/order/historyRecord", token).getJSONArray("data").getJSONObject(0);
        assertEquals("福州站", trip.getString("destination"));
        assertEquals("2030-01-01 08:00", trip.getString("timeStart"));
        assertEquals(2, trip.getIntValue("recordType"));
        assertEquals(2, trip.getIntValue("peopleNum"));
        // BigDecimal.equals also compares scale, so the shown price must have the same decimal
        // places as the stored amount.
        assertEquals(new BigDecimal(price), trip.getBigDecimal("amount"));
    }

    /** Picks 1 January 2030 at this time in the date and time dialogs the view opens. */
    private static void pickTime(Activity activity, int viewId, int hour, int minute) {
        // The view opens a date dialog first; after its OK button, the time dialog follows on the
        // main looper.
        activity.findViewById(viewId).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 is January.
        date.updateDate(2030, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling makes the time dialog posted after the date the latest dialog.
        ShadowLooper.shadowMainLooper().idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    /**
     * Signs the rider in and imports the city table as the start does, then opens the board as
     * MainWidget's type-5 tab does.
     */
    static TraverActivity openBoard(String token) {
        CarpoolRiders.useInApp(token);
        // The city table is imported before the board opens, as the app's start-up does.
        new CityRepository(RuntimeEnvironment.getApplication()).insert2DB();
        AMapLocationClient client = new AMapLocationClient(RuntimeEnvironment.getApplication());
        // A single fix with an address is requested, and the listener stores it where the app
        // reads its location.
        client.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true));
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                LocationManager.getInstance().setmLocation(location);
            }
        });
        client.startLocation();
        // Idling lets the location callback run before the location is read on the next line.
        ShadowLooper.shadowMainLooper().idle();
        // The location is posted sticky so the board receives it when it registers; reset()
        // removes it afterwards.
        EventBus.getDefault().postSticky(LocationManager.getInstance().getmLocation());
        return Robolectric.buildActivity(TraverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TraverActivity.class)).setup().get();
    }

    /**
     * Takes the pager's fragment at the given index and finds its RecyclerView inside the
     * fragment's view.
     */
    static RecyclerView page(TraverActivity board, int index) {
        ViewPager pager = (ViewPager) board.findViewById(R.id.viewpager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return TraverTestViews.find(page, RecyclerView.class);
    }

    /**
     * Returns the laid-out row whose route text matches exactly, or null; only attached children
     * are checked, so a row scrolled out of view counts as missing.
     */
    static View row(RecyclerView list, String route) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_route);
            if (route.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
