/*
 * Shows the rider's reservation orders as plain text rows, with 暂无预约订单 as the empty-state text.
 * onActivityStart sends ReservationRequest with a progress indicator, and its responseOk passes
 * the JSON list to showReservations, which replaces all rows. It reuses the notification layout
 * and its ids, changing only the empty-state text.
 */
package com.quaralix.diandian.menuActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.presenter.BaseErrorRequest;
import com.quaralix.diandian.bean.Str;

import java.util.List;

/**
 * The rider's open reservations (Str.URL_GET_RESERVATION_ORDER): departure time, order number,
 * pick-up and destination of each.
 */
public class MyReservationOrderActivity extends MBaseActivity {

    LinearLayout orderLayout;
    TextView emptyText;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_notification, null);
        orderLayout = (LinearLayout) root.findViewById(R.id.ly_message_list);
        emptyText = (TextView) root.findViewById(R.id.tv_empty);
        // Set here, before any response arrives, so the reused layout shows this text rather than
        // its own when the list is empty.
        emptyText.setText("暂无预约订单");
        return root;
    }

    @Override
    public void onActivityStart() {
        setTitle("预约订单");
        ReservationRequest request = new ReservationRequest();
        request.showProgress(true);
        request.accessServer(null);
    }

    void showReservations(List<JSONObject> list) {
        // Rows are replaced, not appended, so repeated responses don't stack up.
        orderLayout.removeAllViews();
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        for (JSONObject item : list) {
            TextView text = (TextView) getLayoutInflater().inflate(R.layout.item_feedback, orderLayout, false);
            // getString gives null for a missing key, and string concatenation prints that as
            // "null"; an item without destination reads "A → null".
            text.setText("出发时间：" + item.getString("setOutTime")
                    + "\n订单号：" + item.getString("orderNo")
                    + "\n" + item.getString("reservation_address") + " → " + item.getString("destination"));
            orderLayout.addView(text);
        }
    }

    /**
     * The endpoint is bound in the constructor; onActivityStart then sends the request with null
     * params.
     */
    class ReservationRequest extends BaseErrorRequest<BaseParams, JSONObject> {
        ReservationRequest() {
            super(MyReservationOrderActivity.this, JSONObject.class);
            getModel().setApiInterface(Str.URL_GET_RESERVATION_ORDER);
        }

        @Override
        public void responseOk(List<JSONObject> list) {
            showReservations(list);
        }
    }
}
