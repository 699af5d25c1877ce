/*
 * Exercises three screens that read from or write to the rider's data on the test backend:
 * feedback, notifications and driver rating. Each test signs a distinct phone in through Rider,
 * opens the screen with open, drives its widgets and polls with TestBackend.waitFor until the
 * asynchronous reply reaches the UI. It then confirms the result by posting straight to the
 * backend as that same rider. signOut clears the session after every test.
 */
package com.quaralix.diandian.menuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.bean.MyEvaluateInfo;
import com.quaralix.diandian.menuActivity.evaluate.NewMyEvaluateActivity;
import com.quaralix.diandian.menuActivity.feedback.NewFeedBackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void signOut() {
        // Runs after every test, failed ones included, so the token and secret saved by signIn
        // never carry into the next test.
        Rider.signOut();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** J56: an empty form is refused; the text sent is stored and listed under the form. */
    @Test
    public void feedbackIsSentAndListed() {
        Rider rider = Rider.signIn("13900000056");
        NewFeedBackActivity activity = open(NewFeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFeedBackActivity.class));
        View list = activity.findViewById(R.id.ly_feedback_list);
        // Waiting for the empty view proves the first list load has finished, so the text listed
        // later comes from the submit and not from that load.
        TestBackend.waitFor("empty list", () -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_submit).performClick();
        // The blank-content refusal needs no request, so the toast can be read right after the
        // click.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("司机很准时");
        activity.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor("listed", () -> Views.texts(list).toString().contains("司机很准时"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Reads the feedback back through the listing API, expecting the new entry at index 0 of
        // the data array.
        assertEquals("司机很准时", rider.post("api/getCallBack", "").getJSONArray("data").getJSONObject(0).getString("content"));
    }

    /** J33: the rider's messages are listed, the unread marked, and then reported read. */
    @Test
    public void notificationsListTheRidersMessagesAndMarkThemRead() {
        Rider rider = Rider.signIn("13900000033");
        MyNotificationActivity activity = open(MyNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNotificationActivity.class));
        View list = activity.findViewById(R.id.ly_message_list);
        TestBackend.waitFor("messages", () -> Views.texts(list).size() == 1);
        assertTrue(Views.texts(list).get(0), Views.texts(list).get(0).startsWith("[未读] 欢迎使用点点出行"));
        // The messages are reported read only after they are listed, so this polls the backend
        // until the first message's read_flag becomes "1".
        TestBackend.waitFor("read", () -> "1".equals(rider.post("api/message", "").getJSONArray("data")
                .getJSONObject(0).getString("read_flag")));
    }

    /** J29: rating the driver of a paid ride stores the stars and the comment on that order. */
    @Test
    public void ratingIsStoredOnThePaidOrder() {
        Rider rider = Rider.signIn("13900000029");
        // paidRide takes an order through to paid on the backend, so the rating has an order to
        // attach to.
        int orderId = rider.paidRide("厦门站", "中山路", 18);
        // the intent MainHelper.toEvaluateDriver builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMyEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("myEvaluateInfo", new MyEvaluateInfo(orderId, "张师傅", "13800000001"));
        intent.putExtra("bundle", bundle);
        NewMyEvaluateActivity activity = open(NewMyEvaluateActivity.class, intent);

        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) activity.findViewById(R.id.et_content)).setText("车很干净");
        activity.findViewById(R.id.btn_submit).performClick();
        // The screen finishing signals that the rating request succeeded, so the toast is checked
        // only after that.
        TestBackend.waitFor("rated", activity::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is this rider's only order, the one paidRide created.
        JSONObject order = rider.post("api/order/myOrder", "").getJSONArray("data").getJSONObject(0);
        assertEquals(4, order.getIntValue("score"));
        assertEquals("车很干净", order.getString("content"));
    }
}
