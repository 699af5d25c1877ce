/*
 * Publishes one trip as a signed-in rider, opens the carpool board, and follows its right-hand
 * text to the ongoing-trips screen built from the started intent. Once the single row shows the
 * route, tapping cancel and confirming must empty both the list and the rider's history on the
 * server and show a confirmation text. The @After hook resets the shared sign-in, sticky events
 * and location.
 */
package com.quaralix.diandian.traver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.traver.activity.ExecutionTraverActivity;
import com.quaralix.diandian.traver.activity.TraverActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J38: my ongoing trips, opened from the board's right text "执行中"; cancelling one of them ends
 * it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ExecutionTraverActivityTest {

    @After
    public void signOut() {
        CarpoolRiders.reset();
    }

    @Test
    public void cancellingMyTripEndsItOnTheServer() {
        String token = CarpoolRiders.signIn("13800000381");
        // Record type 2 with the default destination; this is the rider's only trip, so exactly
        // one row is expected.
        CarpoolRiders.publish(token, 2, "软件园二期", "福州火车站");
        TraverActivity board = TraverActivityTest.openBoard(token);
        board.findViewById(R.id.right_tv).performClick();
        // The click only records an intent on the board, and the screen is built from that intent
        // here.
        ActivityController<ExecutionTraverActivity> controller = Robolectric.buildActivity(ExecutionTraverActivity.class,
                shadowOf(board).getNextStartedActivity()).setup();
        final RecyclerView list = TraverTestViews.find(controller.get().getWindow().getDecorView(), RecyclerView.class);
        // The test waits for both the adapter count and a laid-out child, because getChildAt needs
        // the row view and not just the data.
        TestBackend.waitFor("my trip", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("软件园二期 → 福州火车站", ((TextView) row.findViewById(R.id.tv_route)).getText().toString());

        // Cancelling asks for confirmation first, and the positive button of the latest dialog
        // sends it.
        row.findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestBackend.waitFor("the list refreshed", () -> list.getAdapter().getItemCount() == 0);
        // historyRecord with no fields returns this rider's trips, so an empty array shows the
        // cancel reached the server.
        assertEquals(0, CarpoolRiders.post("api/order/historyRecord", token).getJSONArray("data").size());
        TraverTestViews.assertShown(controller.get(), "行程已取消");
    }
}
