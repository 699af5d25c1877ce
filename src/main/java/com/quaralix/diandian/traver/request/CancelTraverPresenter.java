/*
 * Sends CancelTraverParams to the order-cancel endpoint through BaseBeanRequest and expects a
 * BaseBean reply. The endpoint is set in the constructor, before any request can be made.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.bean.BaseBean;
import com.quaralix.diandian.base.request.BaseBeanRequest;
import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.traver.params.CancelTraverParams;

public class CancelTraverPresenter extends BaseBeanRequest<CancelTraverParams,BaseBean> {
    public CancelTraverPresenter(BaseView view) {
        super(view);
        getModel().setApiInterface("https://admin.carpool.example/api/order/shunFengCheCancel");
    }

    @Override
    public void responseOk(BaseBean baseBean) {

    }
}
