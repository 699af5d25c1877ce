/*
 * Binds each joinable trip to an item_traver row and routes the four child buttons through
 * bindChild, each with a fixed BigDecimal code. setType switches every row between the parcel
 * layout, where only jihuo is shown, and the ride layout, where pinche and baoche are shown, then
 * redraws the whole list. The listener is looked up when a button is clicked, so it may be set
 * after the rows are bound.
 */
package com.quaralix.diandian.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.traver.bean.TraverBean;

import java.math.BigDecimal;

/**
 * 行程列表：每行一个可加入的行程。拼车、包车、寄货和电话的点击交给 TraverChildClickListener，
 * orderNo 为动作代码（1 拼车、2 包车、3 寄货），电话为 0。
 */
public class TraverListAdapter extends BaseListAdapter<TraverBean> {
    /**
     * 1 市内、2 城际、3 寄货；寄货页只显示寄货，其余页显示拼车和包车。
     */
    private int type = 1;
    private TraverChildClickListener listener;

    /**
     * Any type other than 3 gives the ride layout, and notifyDataSetChanged makes rows already on
     * screen switch at once.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setOnChildItemClickListener(TraverChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new TraverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traver, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final TraverBean data) {
        TraverHolder holder = (TraverHolder) viewHolder;
        holder.nameText.setText(data.getName());
        // Example: timeStart 08:00 and timeEnd 09:00 show "08:00 ~ 09:00"; a null timeEnd shows
        // only "08:00".
        holder.timeText.setText(data.getTimeStart() + (data.getTimeEnd() != null ? " ~ " + data.getTimeEnd() : ""));
        holder.routeText.setText(data.getReservationAddress() + " → " + data.getDestination());
        // Both counts must be present; if either is null, the seat text is cleared so a recycled
        // row does not keep an old count.
        if (data.getTotalPeople() != null && data.getPeople() != null) {
            holder.seatText.setText("已有" + data.getPeople() + "人 / 共" + data.getTotalPeople() + "座");
        } else {
            holder.seatText.setText("");
        }
        // A null amount clears the text for the same reason; otherwise, e.g., 35 shows as "35元".
        holder.amountText.setText(data.getAmount() != null ? data.getAmount() + "元" : "");
        boolean parcel = type == 3;
        // Every row sets all three visibilities, because a recycled holder keeps whatever the
        // previous row left.
        holder.pincheView.setVisibility(parcel ? View.GONE : View.VISIBLE);
        holder.baocheView.setVisibility(parcel ? View.GONE : View.VISIBLE);
        holder.jihuoView.setVisibility(parcel ? View.VISIBLE : View.GONE);
        // The phone button is bound on every row and passes 0; hidden buttons are still bound but
        // take no clicks while GONE.
        bindChild(holder.phoneView, position, new BigDecimal(0), data);
        bindChild(holder.pincheView, position, new BigDecimal(1), data);
        bindChild(holder.baocheView, position, new BigDecimal(2), data);
        bindChild(holder.jihuoView, position, new BigDecimal(3), data);
    }

    private void bindChild(View view, final int position, final BigDecimal orderNo, final TraverBean data) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onChildItemClick(v, position, orderNo, data);
            }
        });
    }

    class TraverHolder extends Holder {
        TextView nameText, timeText, routeText, seatText, amountText;
        View phoneView, pincheView, baocheView, jihuoView;

        TraverHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            routeText = (TextView) itemView.findViewById(R.id.tv_route);
            seatText = (TextView) itemView.findViewById(R.id.tv_seat);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            phoneView = itemView.findViewById(R.id.phone);
            pincheView = itemView.findViewById(R.id.ly_pinche);
            baocheView = itemView.findViewById(R.id.ly_baoche);
            jihuoView = itemView.findViewById(R.id.ly_jihuo);
        }
    }

    public interface TraverChildClickListener {
        void onChildItemClick(View view, int position, BigDecimal orderNo, Object object);
    }
}
