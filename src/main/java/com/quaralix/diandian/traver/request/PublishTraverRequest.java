/*
 * Sends PublishTraverParams to the publish endpoint and expects a BaseBean reply.
 * TraverActivity.publishOkEvent compares its message's API against this exact endpoint string
 * before showing the result.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.bean.BaseBean;
import com.quaralix.diandian.base.request.BaseBeanRequest;
import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.traver.params.PublishTraverParams;

public class PublishTraverRequest extends BaseBeanRequest<PublishTraverParams,BaseBean> {
    public PublishTraverRequest(BaseView view) {
        super(view);
        getModel().setApiInterface("https://admin.carpool.example/api/order/traver");
    }

    @Override
    public void responseOk(BaseBean baseBean) {

    }
}
