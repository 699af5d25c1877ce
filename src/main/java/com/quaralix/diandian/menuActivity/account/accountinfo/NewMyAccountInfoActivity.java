/*
 * Hosts the account detail screen: the content comes from the activity_account_info_new layout,
 * and the title text is set when the activity starts.
 */
package com.quaralix.diandian.menuActivity.account.accountinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;

public class NewMyAccountInfoActivity extends MBaseActivity{
    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Supplies no custom title view; the title text is set separately in onActivityStart.
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_account_info_new,null);
    }

    @Override
    public void onActivityStart() {
        setTitle("账户明细");
    }
}
