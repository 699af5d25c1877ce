/*
 * Renders each account log entry as a row showing amount, creation time, serial number and remark,
 * using the lv_account_new item layout and a holder that caches the row's four text views.
 */
package com.quaralix.diandian.menuActivity.account.accountinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.menuActivity.account.accountinfo.MyAccountInfoBean;

public class MyAccountInfoAdapter extends BaseListAdapter<MyAccountInfoBean> {
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_account_new,parent,false);
        return new AccountInfoHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, MyAccountInfoBean myAccountInfoBean) {
        // An empty remark is replaced by placeholder text, so the remark line never ends at its
        // bare label. The amount is wrapped in two nested big tags and parsed with Html.fromHtml,
        // so the figure shows larger than the currency sign.
        String remark;
        if (myAccountInfoBean.getRemark().isEmpty()){
            remark = "无";
        }else {
            remark = myAccountInfoBean.getRemark();
        }

        ((AccountInfoHolder) holder).amountView.setText("金额： ￥"+myAccountInfoBean.getAmount());
        ((AccountInfoHolder) holder).amountView.setText(Html.fromHtml("￥ <big><big>"+myAccountInfoBean.getAmount()+"</big></big>"));
        ((AccountInfoHolder) holder).createTimeView.setText(myAccountInfoBean.getCreate_time());
        ((AccountInfoHolder) holder).noView.setText("流水号: "+myAccountInfoBean.getNo());
        ((AccountInfoHolder) holder).remarkView.setText("备注： "+remark);
    }
    /**
     * Looks up the four text views once when a row is created, so onBind only sets text.
     */
    class AccountInfoHolder extends BaseListAdapter<MyAccountInfoBean>.Holder{

        TextView amountView,noView,createTimeView,remarkView;
        public AccountInfoHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            noView = (TextView) itemView.findViewById(R.id.tv_no);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
        }
    }
}
