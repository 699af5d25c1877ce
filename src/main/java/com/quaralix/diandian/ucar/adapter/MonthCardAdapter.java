/*
 * Recycler adapter that shows each MonthCardBean in an item_month_card row; each holder only hands
 * its bean to the row binding, so all display logic lives in the layout's bindings.
 */
package com.quaralix.diandian.ucar.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.ItemMonthCardBinding;
import com.quaralix.diandian.ucar.bean.MonthCardBean;
import com.huage.ui.adapter.BaseRecyclerViewAdapter;
import com.huage.ui.adapter.BaseRecylerViewHolder;

public class MonthCardAdapter extends BaseRecyclerViewAdapter<MonthCardBean> {

    Activity activity;

    public MonthCardAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseRecylerViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        // The layout id goes into the holder parameter named itemType, while the incoming itemType
        // is ignored, so every row uses the same layout.
        return new MonthCardViewHolder(parent, R.layout.item_month_card);
    }


    class MonthCardViewHolder extends BaseRecylerViewHolder<MonthCardBean, ItemMonthCardBinding> {

        public MonthCardViewHolder(ViewGroup parent, int itemType) {
            super(parent, itemType);
        }

        @Override
        protected void bindData(int position, MonthCardBean monthCardBean) {
            binding.setMonthcard(monthCardBean);
        }
    }
}
