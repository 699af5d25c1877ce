/*
 * Runs a paged search for TraverBean entries driven by TraverSearchParams and passes results to
 * TraverView.showTraver. It shares its page size of 5 and progress display with the other paged
 * requests.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.request.BasePageRequest;
import com.quaralix.diandian.traver.bean.TraverBean;
import com.quaralix.diandian.traver.params.TraverSearchParams;
import com.quaralix.diandian.traver.view.TraverView;

import java.util.List;

public class TraverSearchRequest extends BasePageRequest<TraverSearchParams, TraverBean> {
    TraverView view;
    public TraverSearchRequest(TraverView v, Class<TraverBean> classz) {
        super(v, classz);
        view = v;
        getModel().setApiInterface("https://admin.carpool.example/api/order/findSFCListTwo");
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<TraverBean> orderBeen) {
        view.showTraver(orderBeen);
    }
}
