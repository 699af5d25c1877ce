/*
 * A menu screen titled 我的行程 with two rows. One row opens the history-order screen and the other
 * opens the reservation-order screen. Building the view inflates the layout and registers this
 * activity as the click listener of both rows, and onClick picks the target screen by the clicked
 * view's id.
 */
package com.quaralix.diandian.menuActivity.historyorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.menuActivity.MyReservationOrderActivity;

public class NewOrderListActivity extends MBaseActivity implements View.OnClickListener {

    LinearLayout historyLayout, reservationLayout;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_order_list_new, null);
        handleRightTvClick(root);
        return root;
    }

    /**
     * Both ids must exist in activity_order_list_new, because findViewById returns null for a
     * missing id and the listener call that follows would then fail.
     */
    private void handleRightTvClick(View root) {
        historyLayout = (LinearLayout) root.findViewById(R.id.ly_history);
        reservationLayout = (LinearLayout) root.findViewById(R.id.ly_reservation);

        historyLayout.setOnClickListener(this);
        reservationLayout.setOnClickListener(this);

    }

    @Override
    public void onActivityStart() {
        setTitle("我的行程");
    }

    @Override
    public void onClick(View v) {
        // Routing by id lets one listener serve both rows. Clicks from any other view fall through
        // to default and start nothing.
        switch (v.getId()) {
            case R.id.ly_history:
                startActivity(new Intent(this, NewHistoryOrderActivity.class));
                break;
            case R.id.ly_reservation:
                startActivity(new Intent(this, MyReservationOrderActivity.class));
                break;
            default:
                break;
        }
    }
}
