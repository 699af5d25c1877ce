/*
 * Adapter that shows each service-type string in one row: onCreate builds a FeeRuleHolder from the
 * row layout, and onBind writes the string into that holder's text view.
 */
package com.quaralix.diandian.menuActivity.setting.feerule.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.adapter.BaseListAdapter;

public class FeeRuleAdapter extends BaseListAdapter<String> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false keeps the parent's layout params while
        // leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lv_fee_rule_new, parent, false);
        return new FeeRuleHolder(view);
    }

    /**
     * The cast holds because onCreate returns a FeeRuleHolder on every call.
     */
    @Override
    public void onBind(RecyclerView.ViewHolder vh, int position, String data) {
        ((FeeRuleHolder)vh).typeText.setText(data);
    }

    class FeeRuleHolder extends Holder{

        TextView typeText;
        public FeeRuleHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.tv_type);
        }

    }
}
