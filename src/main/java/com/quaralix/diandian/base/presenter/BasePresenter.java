/*
 * Array request: BaseRequest hands onData the data text of an OK answer, and this class parses
 * each element into beanClass and passes the list to responseOk.
 */
package com.quaralix.diandian.base.presenter;

import com.alibaba.fastjson.JSON;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.request.BaseRequest;
import com.quaralix.diandian.base.view.common.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Request whose data is a JSON array: each element is parsed into the bean class and the list goes
 * to responseOk. An answer without data gives an empty list.
 */
public abstract class BasePresenter<P extends BaseParams, B> extends BaseRequest<P, B> {

    public BasePresenter(BaseView view, Class<B> beanClass) {
        super(view, beanClass);
    }

    @Override
    protected void onData(String data) {
        // A missing data field, or one that parseArray reads as null, becomes an empty list, so
        // responseOk never gets null. Data that is not an array throws JSONException, which
        // BaseRequest catches.
        List<B> list = data == null ? null : JSON.parseArray(data, beanClass);
        responseOk(list != null ? list : new ArrayList<B>());
    }

    public abstract void responseOk(List<B> list);
}
