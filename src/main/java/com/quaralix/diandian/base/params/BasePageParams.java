/*
 * Paging fields that BaseParams.getMapParams puts into the form as page and pageSize.
 * BasePageFragment rewrites page before each send, and BasePageRequest.setCount may replace
 * pageSize.
 */
package com.quaralix.diandian.base.params;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Params of a paged list. Pages start at 1; pageSize is the number of rows asked for.
 */
public class BasePageParams extends BaseParams {
    @JSONField(name = "page")
    private int page;
    @JSONField(name = "pageSize")
    private int pageSize;

    /**
     * The first page of ten rows.
     */
    public BasePageParams() {
        // pageSize 10 is also the row count below which BasePageFragment decides there are no more
        // pages.
        this(1, 10);
    }

    public BasePageParams(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
