/*
 * Requests pages of ExecutionTraverBean history records with BasePageParams and hands each page to
 * ExecutionTraverView.showExecutionTraver. The view is kept with its specific type so responseOk
 * can call that method.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.base.request.BasePageRequest;
import com.quaralix.diandian.traver.bean.ExecutionTraverBean;
import com.quaralix.diandian.traver.view.ExecutionTraverView;

import java.util.List;

public class ExecutionHistoryRequest extends BasePageRequest<BasePageParams, ExecutionTraverBean> {
    ExecutionTraverView view;
    public ExecutionHistoryRequest(ExecutionTraverView v, Class<ExecutionTraverBean> classz) {
        super(v, classz);
        view = v;
        getModel().setApiInterface("https://admin.carpool.example/api/order/historyRecord");
        // Each page asks for 5 records, and a progress indicator shows while a request is running.
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<ExecutionTraverBean> orderBeen) {
        view.showExecutionTraver(orderBeen);
    }
}
