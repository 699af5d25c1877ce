/*
 * Drives the coupon screen in two modes under Robolectric: the wallet list started with
 * CouponActivity.start, and the chooser started for a result with a coupon list and a PayInfoBean.
 * The rider signs in and joins the first activity award so the backend holds one coupon, and the
 * test waits for the list adapter to show it. chooseFirst launches the chooser, lays out its
 * RecyclerView so a row exists, clicks that row, and returns the activity with the toast that
 * followed. recycler finds the list by a depth-first walk of the view tree.
 */
package com.quaralix.diandian.menuActivity.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.main.NewMainActivityTest;
import com.quaralix.diandian.main.bean.CouponBean;
import com.quaralix.diandian.main.bean.PayInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J30: the coupon list the wallet opens, and the choice the pay flow opens with its rule. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void walletListsMyCouponsAndThePayFlowTakesOnlyOneTheOrderMeets() {
        NewMainActivityTest.signIn("13800000130");
        ApiService api = ApiService.ApiServiceFactory.getDianDianServer();
        // Joining the first award the server offers gives this rider the single coupon that the
        // later wait for one row depends on.
        api.joinActivityAward(api.checkJoinActivity().toBlocking().first().getData().get(0).getId()).toBlocking().first();
        // A plain host activity is the caller, so its shadow records the intents the coupon
        // screen's static starters fire.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        CouponActivity.start(host);
        // start only records an intent on the host, so the test builds the activity from that
        // intent itself.
        CouponActivity list = Robolectric.buildActivity(CouponActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = recycler(list.getWindow().getDecorView());
        // Loading is asynchronous and the adapter may still be null when setup returns, so both
        // checks are needed.
        TestBackend.waitFor("the coupons", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);

        // The chooser gets a copy of the server's list in the same order, so index 0 is the coupon
        // expected in the first row.
        ArrayList<CouponBean> coupons = new ArrayList<>(api.getCouponsV2().toBlocking().first().getData());
        CouponBean coupon = coupons.get(0);
        PayInfoBean payInfo = new PayInfoBean();
        // One below the coupon amount: an amount of 5 gives a real pay of 4, which the chooser
        // must refuse with the toast asserted next.
        payInfo.setRealPay(coupon.getAmount() - 1);
        assertEquals("订单金额不满足该优惠券使用条件", chooseFirst(host, coupons, payInfo).second);

        // Ten above the larger of amount and base amount: amount 5 and base 20 give 30, so the
        // order meets the coupon whichever field the rule checks.
        payInfo.setRealPay(Math.max(coupon.getAmount(), coupon.getBaseAmount()) + 10);
        CouponActivity chooser = chooseFirst(host, coupons, payInfo).first;
        // Accepting sets RESULT_OK and puts the coupon in the result intent, keyed by CouponBean's
        // class name.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultCode());
        CouponBean chosen = Shadows.shadowOf(chooser).getResultIntent().getParcelableExtra(CouponBean.class.getName());
        assertEquals(coupon.getCouponId(), chosen.getCouponId());
    }

    /** Opens the chooser as MainWidget does (request 1128), taps the first coupon. */
    private static android.util.Pair<CouponActivity, String> chooseFirst(Activity host, ArrayList<CouponBean> coupons, PayInfoBean payInfo) {
        // The request code is passed through, and the assert that follows checks the host recorded
        // the same code.
        CouponActivity.startForResult(host, coupons, payInfo, 1128);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1128, started.requestCode);
        CouponActivity chooser = Robolectric.buildActivity(CouponActivity.class, started.intent).setup().get();
        RecyclerView rows = recycler(chooser.getWindow().getDecorView());
        // Under Robolectric the list has no size until it is measured and laid out; without this
        // getChildAt(0) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Clearing toasts first means the text returned belongs to this click, not to an earlier
        // one.
        ShadowToast.reset();
        rows.getChildAt(0).performClick();
        return android.util.Pair.create(chooser, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the first RecyclerView met depth first, or null when the tree holds none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
