/*
 * Declares the one callback a screen implements to take the whole HistoryOrderBean list in a
 * single call, alongside BaseView.
 */
package com.quaralix.diandian.menuActivity.historyorder.view;

import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.menuActivity.historyorder.HistoryOrderBean;

import java.util.List;

/**
 * Receives the order list loaded by HistoryOrderRequest.
 */
public interface HistoryOrderView extends BaseView {
    void showHistoryOrder(List<HistoryOrderBean> orders);
}
