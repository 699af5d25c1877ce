/*
 * Fetches account log entries through the inherited paging presenter and passes each list
 * delivered to responseOk on to the view.
 */
package com.quaralix.diandian.menuActivity.account.accountinfo.presenter;

import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.base.presenter.BasePagePresenter;
import com.quaralix.diandian.menuActivity.account.accountinfo.MyAccountInfoBean;
import com.quaralix.diandian.menuActivity.account.accountinfo.view.AccountInfoView;

import java.util.List;

public class AccountInfoPresenter extends BasePagePresenter<BasePageParams, MyAccountInfoBean> {

    AccountInfoView view;
    public AccountInfoPresenter(AccountInfoView view, Class<MyAccountInfoBean> tClass) {
        super(view,tClass);
        // Kept with its specific type so that responseOk can call showAccountInfo.
        this.view = view;
        // The endpoint is set on the inherited model in the constructor, so it is in place as soon
        // as the presenter exists.
        getModel().setApiInterface("https://admin.service.example/api/accountlog");
    }

    @Override
    public void responseOk(List<MyAccountInfoBean> list) {
        view.showAccountInfo(list);
    }
}
