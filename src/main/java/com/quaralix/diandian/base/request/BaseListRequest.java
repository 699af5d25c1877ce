/*
 * Whole-list presenter with the same behaviour as BasePresenter: the data array is parsed into
 * beanClass and handed to responseOk at once, with errors off until showError(true).
 */
package com.quaralix.diandian.base.request;

import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.presenter.BasePresenter;
import com.quaralix.diandian.base.view.common.BaseView;

/**
 * Request for one whole, unpaged list.
 */
public abstract class BaseListRequest<P extends BaseParams, B> extends BasePresenter<P, B> {

    public BaseListRequest(BaseView view, Class<B> beanClass) {
        super(view, beanClass);
    }
}
