/*
 * Fetches a member profile as a single ClientBean and passes it to the view's clientBean callback.
 */
package com.quaralix.diandian.menuActivity.tuijian.presenter;

import com.quaralix.diandian.base.presenter.BaseDataPresenter;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.menuActivity.tuijian.view.TuiJianView;

public class TuiJianPresenter extends BaseDataPresenter<BaseParams, ClientBean> {

    TuiJianView view;

    public TuiJianPresenter(TuiJianView view, Class<ClientBean> cls) {
        super(view, cls);
        this.view = view;
        // Set in the constructor, before any request can be made through this presenter.
        getModel().setApiInterface("https://server.example/api/member");
    }

    @Override
    public void responseOk(ClientBean body) {
        view.clientBean(body);
    }
}
