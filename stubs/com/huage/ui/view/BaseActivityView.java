// Stand-in for the huage framework's com.huage.ui.view.BaseActivityView (not served): a view shown
// by an AppCompatActivity (fragment manager and all).
package com.huage.ui.view;

import android.support.v7.app.AppCompatActivity;

public interface BaseActivityView extends ActivityView {

    @Override
    AppCompatActivity getmActivity();
}
