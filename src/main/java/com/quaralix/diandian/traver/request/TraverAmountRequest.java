/*
 * Fetches a non-paged list of TraverAmount entries with TraverAmountParams through BaseListRequest
 * and passes the whole list to TraverAmountView.setTraverAmount. Unlike the paged requests here,
 * it turns on error display rather than progress.
 */
package com.quaralix.diandian.traver.request;

import com.quaralix.diandian.base.request.BaseListRequest;
import com.quaralix.diandian.traver.bean.TraverAmount;
import com.quaralix.diandian.traver.params.TraverAmountParams;
import com.quaralix.diandian.traver.view.TraverAmountView;

import java.util.List;

public class TraverAmountRequest extends BaseListRequest<TraverAmountParams, TraverAmount> {
    TraverAmountView view;

    /**
     * The raw Class parameter is passed to the base unchecked.
     */
    public TraverAmountRequest(TraverAmountView v, Class classz) {
        super(v, classz);
        view = v;
        getModel().setApiInterface("https://admin.carpool.example/api/order/shunAmount");
        showError(true);
    }

    @Override
    public void responseOk(List<TraverAmount> traverAmounts) {
        view.setTraverAmount(traverAmounts);
    }

}
