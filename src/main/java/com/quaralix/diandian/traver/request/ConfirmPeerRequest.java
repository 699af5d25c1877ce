/*
 * Sends PeerParams to the confirm-peer endpoint through BaseBeanRequest and expects a BaseBean
 * reply. The endpoint is bound in the constructor.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.bean.BaseBean;
import com.quaralix.diandian.base.request.BaseBeanRequest;
import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.traver.params.PeerParams;

public class ConfirmPeerRequest extends BaseBeanRequest<PeerParams,BaseBean> {
    public ConfirmPeerRequest(BaseView view) {
        super(view);
        getModel().setApiInterface("https://admin.carpool.example/api/order/confirmPeer");
    }

    @Override
    public void responseOk(BaseBean baseBean) {

    }
}
