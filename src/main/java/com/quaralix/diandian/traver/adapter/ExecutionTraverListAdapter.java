/*
 * Binds each open trip to a row built from item_traver_execution, filling name, start time and an
 * "address → destination" route. Both buttons share one click listener that forwards the clicked
 * view, position, trip id and bean, so the receiver tells cancel from phone by the view it gets.
 * The child listener is read at click time, so one set after binding still receives clicks; with
 * none set, clicks do nothing.
 */
package com.quaralix.diandian.traver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.traver.bean.ExecutionTraverBean;

import java.math.BigDecimal;

/**
 * 执行中的行程列表：每行可取消行程（tv_cancel）或拨打对方电话（phone），点击交给
 * ExecutionTraverChildClickListener，orderNo 为行程 id。
 */
public class ExecutionTraverListAdapter extends BaseListAdapter<ExecutionTraverBean> {
    private ExecutionTraverChildClickListener listener;

    public void setOnChildItemClickListener(ExecutionTraverChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        return new ExecutionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traver_execution, parent, false));
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, final int position, final ExecutionTraverBean data) {
        ExecutionHolder holder = (ExecutionHolder) viewHolder;
        holder.nameText.setText(data.getName());
        holder.timeText.setText(data.getTimeStart());
        // A null address or destination shows as the text null, because string concatenation turns
        // null into "null".
        holder.routeText.setText(data.getReservationAddress() + " → " + data.getDestination());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onChildItemClick(v, position, data.getId(), data);
            }
        };
        holder.cancelView.setOnClickListener(click);
        holder.phoneView.setOnClickListener(click);
    }

    /**
     * Looks up the five views once per inflated row, so binding does no findViewById.
     */
    class ExecutionHolder extends Holder {
        TextView nameText, timeText, routeText;
        View cancelView, phoneView;

        ExecutionHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            routeText = (TextView) itemView.findViewById(R.id.tv_route);
            cancelView = itemView.findViewById(R.id.tv_cancel);
            phoneView = itemView.findViewById(R.id.phone);
        }
    }

    public interface ExecutionTraverChildClickListener {
        /**
         * object is the row's ExecutionTraverBean typed as Object, so the receiver casts it back.
         */
        void onChildItemClick(View view, int position, BigDecimal orderNo, Object object);
    }
}
