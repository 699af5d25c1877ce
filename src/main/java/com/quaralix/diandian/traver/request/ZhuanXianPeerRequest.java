/*
 * Sends ZhuanXianPeerParams to the line-selection endpoint through BaseBeanRequest and expects a
 * BaseBean reply. The endpoint is bound in the constructor before any request runs.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.bean.BaseBean;
import com.quaralix.diandian.base.request.BaseBeanRequest;
import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.traver.params.ZhuanXianPeerParams;

public class ZhuanXianPeerRequest extends BaseBeanRequest<ZhuanXianPeerParams,BaseBean> {
    public ZhuanXianPeerRequest(BaseView view) {
        super(view);
        getModel().setApiInterface("https://admin.carpool.example/api/special/selectLineByPassages");
    }

    @Override
    public void responseOk(BaseBean baseBean) {

    }
}
