// Stand-in for the huage framework's com.huage.ui.view.ActivityView (not served): a BaseView shown
// by an activity.
package com.huage.ui.view;

import android.app.Activity;

public interface ActivityView extends BaseView {

    @Override
    Activity getmActivity();
}
