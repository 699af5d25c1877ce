/*
 * Request for a single object: BaseRequest hands onData the data text of an OK answer, and this
 * class parses it into beanClass with fastjson before calling responseOk.
 */
package com.quaralix.diandian.base.presenter;

import com.alibaba.fastjson.JSON;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.request.BaseRequest;
import com.quaralix.diandian.base.view.common.BaseView;

/**
 * Request whose data is one JSON object, parsed into the bean class and handed to responseOk
 * (null when the answer has no data).
 */
public abstract class BaseDataPresenter<P extends BaseParams, B> extends BaseRequest<P, B> {

    public BaseDataPresenter(BaseView view, Class<B> beanClass) {
        super(view, beanClass);
    }

    @Override
    protected void onData(String data) {
        // Data that does not fit beanClass throws JSONException, which BaseRequest.handleAnswer
        // catches and reports as onFailure when errors are on.
        responseOk(data == null ? null : JSON.parseObject(data, beanClass));
    }

    public abstract void responseOk(B bean);
}
