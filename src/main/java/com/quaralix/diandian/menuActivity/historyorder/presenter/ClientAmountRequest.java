/*
 * Requests an account amount from a fixed endpoint and, on success, passes the parsed ClientAmount
 * to the view's showClientAmount.
 */
package com.quaralix.diandian.menuActivity.historyorder.presenter;

import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.presenter.BaseDataPresenter;
import com.quaralix.diandian.bean.ClientAmount;
import com.quaralix.diandian.menuActivity.historyorder.view.ClientAmountView;

public class ClientAmountRequest extends BaseDataPresenter<BaseParams, ClientAmount> {

    ClientAmountView view;

    public ClientAmountRequest(ClientAmountView view, Class<ClientAmount> clazz) {
        super(view, clazz);
        this.view = view;
        // The endpoint is set in the constructor, so it is in place before any accessServer call.
        getModel().setApiInterface("https://admin.rides.example/api/member/amount");
    }

    @Override
    public void responseOk(ClientAmount o) {
        view.showClientAmount(o);
    }
}
