/*
 * Entry screen with two rows, one opening the withdrawal screen and the other the withdrawal
 * history. Both rows share one NoDoubleClickListener, which picks the target screen by view id.
 * The rows are looked up and wired while the content view is inflated in addCreateView.
 */
package com.quaralix.diandian.menuActivity.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.listener.NoDoubleClickListener;
import com.quaralix.diandian.menuActivity.MyWithDrawActivity;
import com.quaralix.diandian.menuActivity.tixian.tixianhistory.TixianHistoryActivity;

public class NewTiXianActivity extends MBaseActivity {

    LinearLayout withdrawLayout;
    LinearLayout historyLayout;
    /**
     * One listener serves both rows: the switch on view id decides which activity starts, and any
     * other id is ignored. mActivity is read only when a click arrives.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.ly_withdraw:
                    startActivity(new Intent(mActivity,MyWithDrawActivity.class));
                    break;
                case R.id.ly_tixian_history:
                    startActivity(new Intent(mActivity,TixianHistoryActivity.class));
                    break;
            }
        }
    };

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with a null root, so layout params declared on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.activity_tixian_new, null);
        handleRightTvClick(view);
        return view;
    }

    /**
     * Must run on the freshly inflated view, since both rows are found by id in it; if the layout
     * lacked either id, findViewById would return null and setOnClickListener would throw.
     */
    private void handleRightTvClick(View view) {
        withdrawLayout = (LinearLayout) view.findViewById(R.id.ly_withdraw);
        historyLayout = (LinearLayout) view.findViewById(R.id.ly_tixian_history);
        withdrawLayout.setOnClickListener(clickListener);
        historyLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityStart() {
        setTitle("提现");
    }
}
