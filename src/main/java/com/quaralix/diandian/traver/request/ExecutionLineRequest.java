/*
 * Requests pages of ExecutionZhuanXianBean line records with BasePageParams and passes each list
 * to ExecutionZhuanXianTraverView.showExecutionTraver. The view is stored with that specific type
 * so responseOk can reach the method.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.base.request.BasePageRequest;
import com.quaralix.diandian.traver.bean.ExecutionZhuanXianBean;
import com.quaralix.diandian.traver.view.ExecutionZhuanXianTraverView;

import java.util.List;

public class ExecutionLineRequest extends BasePageRequest<BasePageParams, ExecutionZhuanXianBean> {
    ExecutionZhuanXianTraverView view;
    public ExecutionLineRequest(ExecutionZhuanXianTraverView v, Class<ExecutionZhuanXianBean> classz) {
        super(v, classz);
        view = v;
        getModel().setApiInterface("https://admin.carpool.example/api/special/getline");
        // The page size is 5 records, and progress is shown during loading.
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<ExecutionZhuanXianBean> orderBeen) {
        view.showExecutionTraver(orderBeen);
    }
}
