/*
 * Follows the history path from the trips menu for a rider with one paid ride. The history tap's
 * intent from NewOrderListActivity is used to build NewHistoryOrderActivity. The test then reads
 * the balance button, the 快车 page of the ViewPager and the date-filter popup. Rows live inside
 * pager fragments, so findRecycler digs the RecyclerView out of a fragment's view. Rider.signOut
 * runs after every test.
 */
package com.quaralix.diandian.menuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.menuActivity.historyorder.NewHistoryOrderActivity;
import com.quaralix.diandian.menuActivity.historyorder.NewOrderListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** J51: my trips → history: the balance, the 快车 page with the paid ride, the date filter. */
@RunWith(RobolectricTestRunner.class)
public class HistoryOrderTest {

    @After
    public void signOut() {
        Rider.signOut();
    }



    /**
     * Depth-first search that returns the first RecyclerView at or under v, or null.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void historyShowsBalanceAndPaidRideOfTheMonthAndFiltersByDay() {
        Rider rider = Rider.signIn("13900000051");
        rider.paidRide("厦门站", "高崎机场", 23.5);
        // the rider's balance after paying: 23.5 + 100 - 23.5
        ActivityController<NewOrderListActivity> menu = Robolectric.buildActivity(NewOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewOrderListActivity.class)).setup();
        menu.get().findViewById(R.id.ly_history).performClick();
        Intent next = Shadows.shadowOf(menu.get()).getNextStartedActivity();
        NewHistoryOrderActivity activity = Robolectric.buildActivity(NewHistoryOrderActivity.class, next).setup().get();

        Button balance = (Button) activity.findViewById(R.id.btn_ye);
        // Waits for the balance to load, then checks its exact wording.
        TestBackend.waitFor("balance", () -> balance.getText().toString().contains("100.0"));
        assertEquals("账户余额：100.0元", balance.getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(3); // 快车, service type 4
        // The list is taken from the view of the page fragment at index 3.
        RecyclerView rows = findRecycler(((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView());
        TestBackend.waitFor("rows", () -> rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list in a 1000×2000 box makes it bind its rows, so
        // getChildAt(0) exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View row = rows.getChildAt(0);
        assertEquals("厦门站", ((TextView) row.findViewById(R.id.tv_reservation_address)).getText().toString());
        assertEquals("高崎机场", ((TextView) row.findViewById(R.id.tv_destination)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_real_pay)).getText().toString().startsWith("23.5"));
        assertEquals("10.3 km", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());

        // 专车 (service type 1) has none
        RecyclerView zhuanChe = findRecycler(((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView());
        assertEquals(0, zhuanChe.getAdapter().getItemCount());

        // date menu: 昨天 on the 快车 tab empties that page
        activity.findViewById(R.id.right_imbt).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();
        // The same rows adapter is watched, so the filter must reload the 快车 page in place.
        TestBackend.waitFor("yesterday", () -> rows.getAdapter().getItemCount() == 0);
    }
}
