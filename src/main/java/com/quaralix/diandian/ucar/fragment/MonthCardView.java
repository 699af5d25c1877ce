/*
 * Callbacks the month-card view model uses on its fragment: reading the area code and adapter, and
 * storing or reading the selected card.
 */
package com.quaralix.diandian.ucar.fragment;

import com.quaralix.diandian.ucar.adapter.MonthCardAdapter;
import com.quaralix.diandian.ucar.bean.MonthCardBean;
import com.huage.ui.view.BaseListView;

interface MonthCardView extends BaseListView {
    String getAdCode();
    MonthCardAdapter getAdapter();
    void setSelected(MonthCardBean selected);
    MonthCardBean getSelected();
}
