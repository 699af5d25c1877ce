/*
 * Checks the older coupon chooser end to end: a signed-in rider joins the first award, fetches its
 * coupons with getConpous, and NewMainActivity.startChooseCouponActivity launches the chooser for
 * a result. The test builds the chooser from the recorded intent, reads the single string row of
 * its ListView adapter, and clicks it. The chooser must then return RESULT_OK with the same coupon
 * parcelled in the result. An @After hook clears the shared location so later tests start without
 * one.
 */
package com.quaralix.diandian.menuActivity.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.main.bean.ConpousBean;
import com.quaralix.diandian.menuActivity.coupon.choosecoupon.NewChooseCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** J30: the coupon chooser, opened by NewMainActivity.startChooseCouponActivity with the rider's coupons. */
@RunWith(RobolectricTestRunner.class)
public class NewChooseCouponActivityTest {

    /** The app's location holder outlives a test; other screens' tests start without a fix. */
    @org.junit.After
    public void forgetLocation() {
        // LocationManager's instance lives for the whole process, so any location set during this
        // test would otherwise remain for later tests.
        com.quaralix.diandian.location.LocationManager.getInstance().setmLocation(null);
    }


    @Test
    public void listsTheCouponsHandedOnAndReturnsTheOneChosen() {
        com.quaralix.diandian.main.NewMainActivityTest.signIn("13800000156");
        ApiService api = ApiService.ApiServiceFactory.getDianDianServer();
        // Joining the first award puts one coupon on this rider's account, which is the count of
        // one asserted below.
        String activityId = api.checkJoinActivity().toBlocking().first().getData().get(0).getId();
        api.joinActivityAward(activityId).toBlocking().first();
        List<ConpousBean> coupons = api.getConpous().toBlocking().first().getData();

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.startChooseCouponActivity(coupons);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        // The result comes back under this request code, so the test checks that
        // startChooseCouponActivity used 8.
        assertEquals(8, started.requestCode);
        NewChooseCouponActivity chooser = Robolectric.buildActivity(NewChooseCouponActivity.class, started.intent).setup().get();

        ListView list = chooser.findViewById(R.id.lv_coupon);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are plain strings built from each coupon; only the prefix is
        // checked, so any text after it may change.
        assertEquals(true, ((String) list.getAdapter().getItem(0)).startsWith("新人红包 5元  ￥5"));
        // Only position 0 matters here; the view and id passed are not ones the list produced.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultCode());
        ConpousBean chosen = Shadows.shadowOf(chooser).getResultIntent().getParcelableExtra(ConpousBean.class.getName());
        assertEquals(coupons.get(0).getCouponId(), chosen.getCouponId());
    }
}
