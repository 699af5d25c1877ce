/*
 * Callback the view model uses to set the action bar's right-hand text.
 */
package com.quaralix.diandian.ucar.activity.myucar;

import com.huage.ui.view.BaseActivityView;

public interface MyUcarView extends BaseActivityView {

    void setRightTitle(String txt);

}
