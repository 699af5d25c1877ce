/*
 * Turns a list of history orders into RecyclerView rows. onCreate inflates one row layout and
 * wraps it in an OrderHolder that caches its eleven text views. onBind receives a position's
 * HistoryOrderBean and fills those views from it.
 */
package com.quaralix.diandian.menuActivity.historyorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.menuActivity.historyorder.HistoryOrderBean;
import com.quaralix.diandian.utils.DistanceUtils;

/**
 * Binds each HistoryOrderBean into one row. Money fields get a ￥ suffix, distance gets one decimal
 * (DistanceUtils) and " km", and score gets "分".
 */
public class HistoryOrderAdapter extends BaseListAdapter<HistoryOrderBean> {

    /**
     * Holds the context of the parent that last created a row. It stays null until the first
     * onCreate.
     */
    Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
        mContext = parent.getContext();
        // Passing the parent with false applies the parent's layout params without attaching the
        // row, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_expand_history_order_new, parent, false);
        return new OrderHolder(view);
    }

    /**
     * Every view is overwritten on each bind, so a recycled holder never shows a previous order's
     * text. Real pay is set twice, and the later Html text, with the amount in big type, is what
     * shows. The distance is multiplied by 1000 before DistanceUtils.getKiloLength, so 2.5 is
     * passed as 2500. A null distance skips that call and shows "null km". Null fees or score also
     * render as the word null.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int pos, HistoryOrderBean item) {
        ((OrderHolder) holder).orderNoText.setText("订单号：" + item.getOrderNo());
        ((OrderHolder) holder).realPayText.setText(item.getReal_pay());
        ((OrderHolder) holder).realPayText.setText(Html.fromHtml("<big>"+item.getReal_pay()+"</big> ￥"));
        ((OrderHolder) holder).createTimeText.setText(item.getCreate_time());
        ((OrderHolder) holder).reservationAddressText.setText(item.getReservation_address());
        ((OrderHolder) holder).destinationText.setText(item.getDestination());
        ((OrderHolder) holder).distanceText.setText((item.getDistance() == null ? null : DistanceUtils.getKiloLength(item.getDistance().floatValue() * 1000)) + " km");
        ((OrderHolder) holder).remoteFeeText.setText(item.getRemote_fee() + " ￥");
        ((OrderHolder) holder).roadTollText.setText(item.getRoad_toll() + " ￥");
        ((OrderHolder) holder).otherChargesText.setText(item.getOther_charges() + " ￥");
        ((OrderHolder) holder).scoreText.setText(item.getScore() + "分");
        ((OrderHolder) holder).contentText.setText(item.getContent());
    }

    class OrderHolder extends Holder {
        TextView orderNoText;
        TextView realPayText;
        TextView createTimeText;
        TextView reservationAddressText;
        TextView destinationText;
        TextView distanceText;
        TextView remoteFeeText;
        TextView roadTollText;
        TextView otherChargesText;
        TextView scoreText;
        TextView contentText;

        /**
         * Looks up each view once when the row is created, so onBind only sets text. Any id
         * missing from ly_expand_history_order_new leaves its field null.
         */
        public OrderHolder(View itemView) {
            super(itemView);
            orderNoText = (TextView) itemView.findViewById(R.id.tv_orderNo);
            realPayText = (TextView) itemView.findViewById(R.id.tv_real_pay);
            createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            reservationAddressText = (TextView) itemView.findViewById(R.id.tv_reservation_address);
            destinationText = (TextView) itemView.findViewById(R.id.tv_destination);
            distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
            remoteFeeText = (TextView) itemView.findViewById(R.id.tv_remote_fee);
            roadTollText = (TextView) itemView.findViewById(R.id.tv_road_toll);
            otherChargesText = (TextView) itemView.findViewById(R.id.tv_other_charges);
            scoreText = (TextView) itemView.findViewById(R.id.tv_score);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
