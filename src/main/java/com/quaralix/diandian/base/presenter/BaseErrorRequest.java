/*
 * List presenter that differs from BasePresenter only in turning showError on in its constructor,
 * so failures and non-OK answers reach the view without the caller asking.
 */
package com.quaralix.diandian.base.presenter;

import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.view.common.BaseView;

/**
 * List request that passes its failures and error answers to the view from the start.
 */
public abstract class BaseErrorRequest<P extends BaseParams, B> extends BasePresenter<P, B> {

    public BaseErrorRequest(BaseView view, Class<B> beanClass) {
        super(view, beanClass);
        showError(true);
    }
}
