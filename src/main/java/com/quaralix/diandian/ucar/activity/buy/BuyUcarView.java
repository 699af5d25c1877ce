/*
 * Lets the view model read the launch ad code and the opening activity.
 */
package com.quaralix.diandian.ucar.activity.buy;

import android.app.Activity;

import com.huage.ui.view.BaseActivityView;

public interface BuyUcarView extends BaseActivityView {

    String getAdCode();
    Activity getParentActivity();

}
