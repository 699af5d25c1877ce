/*
 * Activity that only supplies a content layout and sets the screen title; it adds no title view
 * and has no logic of its own.
 */
package com.quaralix.diandian.menuActivity.tixian.tixianhistory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;

public class TixianHistoryActivity extends MBaseActivity {

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // A null root means the layout's own root params are ignored, and returning the inflated
        // view meets the NonNull contract of addCreateView.
        return inflater.inflate(R.layout.activity_tixian_history_new, null);
    }

    @Override
    public void onActivityStart() {
        setTitle("提现记录");
    }
}
