/*
 * Requests the referred-people list and forwards the parsed beans to the view. The constructor
 * points the base request's model at the referee endpoint, so the request target is fixed when the
 * presenter is built.
 */
package com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.presenter;

import com.quaralix.diandian.base.presenter.BaseErrorRequest;
import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.view.TuiJianPeopleView;

import java.util.List;

public class TuiJianPeoplePresenter extends BaseErrorRequest<BasePageParams, TuiJianPeopleBean> {
    TuiJianPeopleView view;

    public TuiJianPeoplePresenter(TuiJianPeopleView view, Class<TuiJianPeopleBean> beanClass) {
        super(view, beanClass);
        // A typed copy of the view is kept because responseOk needs the list-specific callback.
        this.view = view;
        getModel().setApiInterface("https://admin.service.example/api/myreferee");
    }

    @Override
    public void responseOk(List<TuiJianPeopleBean> list) {
        view.showTuiJianPeopleBeans(list);
    }
}
