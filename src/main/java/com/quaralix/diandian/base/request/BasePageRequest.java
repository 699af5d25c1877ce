/*
 * Paged presenter that can force its own page size: accessServer writes count into the params
 * before BaseRequest serializes them.
 */
package com.quaralix.diandian.base.request;

import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.base.presenter.BasePresenter;
import com.quaralix.diandian.base.view.common.BaseView;

/**
 * Request for one page of a list, with its own page size.
 */
public abstract class BasePageRequest<P extends BasePageParams, B> extends BasePresenter<P, B> {
    /**
     * 0 by default, so the params keep their own pageSize.
     */
    private int count;

    public BasePageRequest(BaseView view, Class<B> beanClass) {
        super(view, beanClass);
    }

    /**
     * Rows per page. When set (above 0) it replaces the page size of the params sent.
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void accessServer(P params) {
        // Changes the caller's object, so the new size stays on it. When that object is
        // BasePageFragment's mParams, count 20 turns the default pageSize 10 into 20 for its
        // hasMore check too.
        if (params != null && count > 0) params.setPageSize(count);
        super.accessServer(params);
    }
}
