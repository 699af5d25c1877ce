/*
 * Binds withdrawal-history records to list rows. The base adapter calls onCreate to inflate a row
 * and wrap it in a holder, then calls onBind with each record to fill that holder's three text
 * views. The holder looks its views up once, so binding only sets text.
 */
package com.quaralix.diandian.menuActivity.tixian.tixianhistory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.menuActivity.tixian.tixianhistory.TiXianHistoryBean;

public class TixianHistoryAdapter extends BaseListAdapter<TiXianHistoryBean> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while passing parent
        // keeps the row's layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_tixian_new, parent, false);
        return new TixianHistoryAdapter.TixianHistoryHolder(view);
    }

    /**
     * The cast holds because onCreate only ever returns a TixianHistoryHolder. The amount gets a
     * label and a yuan sign in front, so an amount of "50" shows as the label followed by "￥50".
     */
    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, final TiXianHistoryBean bean) {
        ((TixianHistoryHolder) holder).amountText.setText("提现金额： ￥" + bean.getAmount());
        ((TixianHistoryHolder) holder).statusText.setText(bean.getStatus());
        ((TixianHistoryHolder) holder).timeText.setText("申请时间： " + bean.getCreate_time());
    }

    public class TixianHistoryHolder extends BaseListAdapter<TiXianHistoryBean>.Holder{

        TextView amountText;
        TextView statusText;
        TextView timeText;

        public TixianHistoryHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            timeText = (TextView) itemView.findViewById(R.id.tv_create_time);
        }
    }
}
