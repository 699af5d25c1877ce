/*
 * Callback the history presenter uses to deliver the list of withdrawal records it received.
 */
package com.quaralix.diandian.menuActivity.tixian.tixianhistory.view;

import com.quaralix.diandian.base.mvp.view.BaseView;
import com.quaralix.diandian.menuActivity.tixian.tixianhistory.TiXianHistoryBean;

import java.util.List;

public interface TiXianHistoryView extends BaseView{
    void showTixianHistory(List<TiXianHistoryBean> body);
}
