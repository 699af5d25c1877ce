/*
 * Requests pages of TraverBean entries from the special-car endpoint using TraverParams and passes
 * each list to TraverView.showTraver. It uses the same bean and view types as TraverListRequest.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.request.BasePageRequest;
import com.quaralix.diandian.traver.bean.TraverBean;
import com.quaralix.diandian.traver.params.TraverParams;
import com.quaralix.diandian.traver.view.TraverView;

import java.util.List;

public class SpecialCarListRequest extends BasePageRequest<TraverParams, TraverBean> {
    TraverView view;
    public SpecialCarListRequest(TraverView v, Class<TraverBean> classz) {
        super(v, classz);
        view = v;
        getModel().setApiInterface("https://admin.carpool.example/api/special/getSpecialCar");
        // The page size is 5, and progress is shown.
        setCount(5);
        showProgress(true);
    }

    @Override
    public void responseOk(List<TraverBean> orderBeen) {
        view.showTraver(orderBeen);
    }
}
