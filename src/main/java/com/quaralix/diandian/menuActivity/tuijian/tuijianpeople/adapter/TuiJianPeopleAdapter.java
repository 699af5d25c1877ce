/*
 * Binds each referred person to a row showing avatar, real name and phone. Rows are inflated in
 * onCreate and wrapped in a holder that looks up its three views once. onBind then casts the
 * holder back to that type and fills or clears each view from the bean.
 */
package com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;
import com.quaralix.diandian.utils.ImageLoader;
import com.quaralix.diandian.view.RoundImageView;

public class TuiJianPeopleAdapter extends BaseListAdapter<TuiJianPeopleBean> {
    Context context;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // The context is kept for ImageLoader in onBind, and since a holder is always created
        // before it is bound, the field is set by then.
        context=parent.getContext();
        // Passing the parent with attachToRoot false applies the row's layout parameters while
        // leaving attachment to the RecyclerView.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.lv_tuijian_people_new,parent,false);
        return new TuiJianPeopleHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, TuiJianPeopleBean bean) {
        // Each field is written only when it is non-null and non-empty. Otherwise the view is
        // cleared, so a recycled holder does not show the previous row's data.
        if(bean.getHead_portrait()!=null&&!bean.getHead_portrait().equals("")) {
            ImageLoader.display(context,((TuiJianPeopleHolder) holder).headImage,""+bean.getHead_portrait());
        } else {
            ((TuiJianPeopleHolder) holder).headImage.setImageDrawable(null);
        }
        if(bean.getReal_name()!=null&&!bean.getReal_name().equals("")) {
            ((TuiJianPeopleHolder) holder).nameText.setText(bean.getReal_name());
        } else {
            ((TuiJianPeopleHolder) holder).nameText.setText("");
        }
        if(bean.getPhone()!=null&&!bean.getPhone().equals("")) {
            ((TuiJianPeopleHolder) holder).phoneText.setText(bean.getPhone());
        } else {
            ((TuiJianPeopleHolder) holder).phoneText.setText("");
        }
    }

    /**
     * Caching the three views here avoids a findViewById search on every bind.
     */
    class TuiJianPeopleHolder extends BaseListAdapter<TuiJianPeopleBean>.Holder {
        RoundImageView headImage;
        TextView nameText;
        TextView phoneText;

        public TuiJianPeopleHolder(View itemView) {
            super(itemView);
            headImage=itemView.findViewById(R.id.img_head);
            nameText=itemView.findViewById(R.id.tv_name);
            phoneText=itemView.findViewById(R.id.tv_phone);
        }
    }
}
