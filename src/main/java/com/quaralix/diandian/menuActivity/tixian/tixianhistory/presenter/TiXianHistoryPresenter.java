/*
 * Requests the withdrawal-history list through the base presenter and passes the returned records
 * to the view.
 */
package com.quaralix.diandian.menuActivity.tixian.tixianhistory.presenter;

import com.quaralix.diandian.base.presenter.BasePresenter;
import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.menuActivity.tixian.tixianhistory.TiXianHistoryBean;
import com.quaralix.diandian.menuActivity.tixian.tixianhistory.view.TiXianHistoryView;

import java.util.List;

public class TiXianHistoryPresenter extends BasePresenter<BasePageParams, TiXianHistoryBean> {

    TiXianHistoryView view;

    public TiXianHistoryPresenter(TiXianHistoryView view, Class<TiXianHistoryBean> cls) {
        super(view, cls);
        this.view = view;
        // Set in the constructor, before any request can be made through this presenter.
        getModel().setApiInterface("https://server.example/api/tixianjilu");
    }

    @Override
    public void responseOk(List<TiXianHistoryBean> body) {
        // The list goes to the view unchanged.
        view.showTixianHistory(body);
    }
}
