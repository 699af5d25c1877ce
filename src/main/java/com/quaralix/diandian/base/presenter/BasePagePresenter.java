/*
 * Adds nothing to BasePresenter except narrowing P to BasePageParams, so only paged params can be
 * sent; parsing and dispatch are inherited.
 */
package com.quaralix.diandian.base.presenter;

import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.base.view.common.BaseView;

/**
 * List request for one page; the page and page size go in the BasePageParams sent.
 */
public abstract class BasePagePresenter<P extends BasePageParams, B> extends BasePresenter<P, B> {

    public BasePagePresenter(BaseView view, Class<B> beanClass) {
        super(view, beanClass);
    }
}
