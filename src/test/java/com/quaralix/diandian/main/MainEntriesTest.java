/*
 * Drives the signed-in main screen under Robolectric and checks where its entries lead: the
 * service tabs, the drawer's VIP item and the message bell. Each test signs a rider in and opens
 * the screen through NewMainActivityTest's static helpers. It then acts on a view and reads the
 * next started intent from the activity's shadow. The tab helper finds a tab by its shown text and
 * advances the main looper past the listener's delay. The badge helpers walk the view tree and
 * draw into a shadowed canvas to tell whether a mark is painted. forgetLocation clears the shared
 * location holder after every test.
 */
package com.quaralix.diandian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.huage.utils.prefs.SharedPrefs;
import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.hangkong.HangKongActivity;
import com.quaralix.diandian.menuActivity.MyNotificationActivity;
import com.quaralix.diandian.traver.activity.TraverActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;

import q.rorbin.badgeview.QBadgeView;

/** The main screen's entries to other screens: the service tabs, the drawer's VIP page and the message bell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class MainEntriesTest {

    /**
     * Runs after every test, pass or fail, so the next test starts with no location in the
     * getInstance holder.
     */
    @After
    public void forgetLocation() {
        com.quaralix.diandian.location.LocationManager.getInstance().setmLocation(null);
    }

    /**
     * Returns the index of the first tab whose text equals the name exactly. A missing tab throws
     * AssertionError instead of returning -1, so the test fails at the lookup rather than later
     * inside getTabAt.
     */
    private static int tab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) if (name.equals(tabs.getTabAt(i).getText().toString())) return i;
        throw new AssertionError("no tab " + name);
    }

    /**
     * Selects the tab as a tap does, then lets the main looper's clock run past the half-second
     * guard of TabSelectedListener: a selection within 500 ms of the last one handled (here the
     * screen's own switch back to the first tab) is only passed on by a delayed post.
     */
    private static String select(NewMainActivity activity, String name) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(tab(tabs, name)).select();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Intents without a component (implicit ones) are skipped. The result names the first
        // explicit screen started, or is null when none was started.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** J16: the carpool tab (type 5) opens the carpool screen, the airport tab (type 7) the airport screen. */
    @Test
    public void carpoolAndAirportTabsOpenTheirScreens() {
        NewMainActivityTest.signIn("13800000161");
        NewMainActivity activity = NewMainActivityTest.open();
        assertEquals(TraverActivity.class.getName(), select(activity, "顺风车"));
        // The carpool screen makes the main screen switch back to tab 0. Waiting for that gives
        // the airport selection a known starting tab, and select's 600 ms idle then clears the 500
        // ms guard counted from that switch.
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        NewMainActivityTest.runUntil("back on the first tab", () -> tabs.getSelectedTabPosition() == 0);
        assertEquals(HangKongActivity.class.getName(), select(activity, "航空专线"));
    }

    /** J55: the drawer's VIP item opens the browser on the VIP page with the rider's stored token and secret. */
    @Test
    public void vipItemOpensTheBrowserWithTheRidersToken() {
        NewMainActivityTest.signIn("13800000162");
        NewMainActivity activity = NewMainActivityTest.open();
        // Starts issued while the screen opened are dropped, so the wait below sees only what the
        // VIP item starts.
        Shadows.shadowOf(activity).clearNextStartedActivities();
        NavigationView nav = activity.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the item's handler as a tap would, without opening the
        // drawer.
        nav.getMenu().performIdentifierAction(R.id.navigation_item_vip, 0);
        // A one-slot array lets the lambda keep the intent it found. waitFor polls because the
        // intent may come after the call returns.
        Intent[] started = new Intent[1];
        TestBackend.waitFor("browser", () -> (started[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        Uri url = started[0].getData();
        assertTrue(url.toString(), url.getPath().endsWith("views/vip/index.html"));
        // Token and secret are compared with the values signIn stored, so the URL must carry the
        // current session.
        assertEquals(SharedPrefs.getInstance().getString("KEY_TOKEN"), url.getQueryParameter("token"));
        assertEquals(SharedPrefs.getInstance().getString("KEY_SECRET"), url.getQueryParameter("secret"));
    }

    /**
     * Depth-first search that returns the first QBadgeView at or under the view, or null if the
     * subtree has none. Callers search from the bell's parent rather than from the bell itself.
     */
    private static QBadgeView badge(View view) {
        if (view instanceof QBadgeView) return (QBadgeView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QBadgeView b = badge(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        return null;
    }

    /** Whether the badge view draws its mark (a dot or a rounded label) when the screen draws it. */
    private static boolean drawsItsMark(View badge) {
        // A bare Canvas has no bitmap, but Robolectric's shadow records the draw calls. A recorded
        // rounded-rect draw is taken as the mark being painted, and zero means nothing was drawn.
        Canvas canvas = new Canvas();
        badge.draw(canvas);
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getRoundRectPaintHistoryCount() > 0;
    }

    /** J33: the rider's unread message (the server's welcome) puts the badge on the bell; the bell opens the messages. */
    @Test
    public void unreadMessageShowsTheBadgeAndTheBellOpensTheMessages() {
        NewMainActivityTest.signIn("13800000163");
        NewMainActivity activity = NewMainActivityTest.open();
        View bell = activity.findViewById(R.id.right_imbt);
        // The badge being in the tree is not enough, because it may draw nothing. The loop also
        // waits until a draw paints the mark.
        NewMainActivityTest.runUntil("badge", () -> badge((View) bell.getParent()) != null
                && drawsItsMark(badge((View) bell.getParent())));
        // The same badge instance is kept across the click and checked again after the messages
        // screen opens.
        QBadgeView shown = badge((View) bell.getParent());
        Shadows.shadowOf(activity).clearNextStartedActivities();
        bell.performClick();
        assertEquals(MyNotificationActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the bell must leave the badge with nothing to paint.
        assertFalse(drawsItsMark(shown));
    }
}
