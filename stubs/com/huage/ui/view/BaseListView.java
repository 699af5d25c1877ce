// Stand-in for the huage framework's com.huage.ui.view.BaseListView (not served): a view showing a
// RecyclerView list.
package com.huage.ui.view;

import android.app.Activity;

import java.util.List;

public interface BaseListView extends BaseView {

    @Override
    Activity getmActivity();

    /** Shows list in the list's adapter (null keeps the current state). */
    void setRecyclerData(List list);
}
