/*
 * Requests pages of TraverBean entries with TraverParams and passes each list to
 * TraverView.showTraver. Each page holds 5 records, and progress shows while loading.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.request.BasePageRequest;
import com.quaralix.diandian.traver.bean.TraverBean;
import com.quaralix.diandian.traver.params.TraverParams;
import com.quaralix.diandian.traver.view.TraverView;

import java.util.List;

public class TraverListRequest extends BasePageRequest< TraverParams, TraverBean> {
    TraverView view;
    public TraverListRequest(TraverView v, Class<TraverBean> classz) {
        super(v, classz);
        view = v;
        getModel().setApiInterface("https://admin.carpool.example/api/order/getTraver");
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<TraverBean> orderBeen) {
        view.showTraver(orderBeen);
    }
}
