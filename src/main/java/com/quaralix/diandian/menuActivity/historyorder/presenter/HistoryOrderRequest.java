/*
 * Requests the order history with HistoryOrderParams from a fixed endpoint and hands the returned
 * list of HistoryOrderBean to the view's showHistoryOrder. It extends BaseErrorRequest, and unlike
 * ClientAmountRequest its success callback takes a list.
 */
package com.quaralix.diandian.menuActivity.historyorder.presenter;

import com.quaralix.diandian.base.presenter.BaseErrorRequest;
import com.quaralix.diandian.menuActivity.historyorder.HistoryOrderBean;
import com.quaralix.diandian.menuActivity.historyorder.HistoryOrderParams;
import com.quaralix.diandian.menuActivity.historyorder.view.HistoryOrderView;

import java.util.List;

public class HistoryOrderRequest extends BaseErrorRequest<HistoryOrderParams, HistoryOrderBean> {

    HistoryOrderView view;

    public HistoryOrderRequest(HistoryOrderView view, Class<HistoryOrderBean> clazz) {
        super(view, clazz);
        this.view = view;
        getModel().setApiInterface("https://admin.rides.example/api/order/myOrder");
        // Progress display is switched on as each instance is built, before any request is sent.
        showProgress(true);
    }

    @Override
    public void responseOk(List<HistoryOrderBean> o) {
        view.showHistoryOrder(o);
    }
}
