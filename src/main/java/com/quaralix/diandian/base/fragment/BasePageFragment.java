/*
 * Adds paging to BaseListFragment with four flags: page, loading, answered and hasMore. onRefresh
 * resets page to 1; a downward scroll that reaches the bottom calls loadMore, which raises page
 * and resends the last params. request writes the page into the params and marks a load as
 * running; setData records the answer and decides hasMore. The showProgress(false) that
 * BaseRequest sends when each call ends clears loading and takes page back if no rows came.
 */
package com.quaralix.diandian.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.base.params.BaseParams;

import java.util.List;

/**
 * List fragment loading page by page: onRefresh loads page 1 and replaces the rows; scrolling to
 * the end loads the next page and appends it, until a page comes back shorter than the page size.
 */
public abstract class BasePageFragment extends BaseListFragment {
    /**
     * Set by the subclass once its first load has been started. Subclasses use this name or
     * mLoaded (or loaded) for the same flag.
     */
    protected boolean isLoaded;
    protected boolean mLoaded;
    private int page = 1;
    private boolean loading;
    private boolean answered;
    /**
     * Starts false, so scrolling does nothing until a full first page has answered.
     */
    private boolean hasMore;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls; canScrollVertically(1) being false means
                // the last row is on screen.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        page = 1;
        super.onRefresh();
    }

    private void loadMore() {
        // loading blocks a second request while one runs; null mParams means onRefresh has never
        // run.
        if (loading || !hasMore || mParams == null) return;
        page++;
        request(mParams);
    }

    @Override
    void request(BaseParams params) {
        // Changes the shared params object, so the one instance always carries the current page.
        if (params instanceof BasePageParams) ((BasePageParams) params).setPage(page);
        loading = true;
        answered = false;
        super.request(params);
    }

    /**
     * Page 1 replaces the rows, later pages are appended.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        answered = true;
        // page 1 covers a refresh as well, so old rows are replaced rather than added to.
        if (page <= 1 || mAdapter == null) {
            super.setData(data);
        } else {
            mAdapter.addData(data);
        }
        int pageSize = mParams instanceof BasePageParams ? ((BasePageParams) mParams).getPageSize() : 0;
        // Example with pageSize 10: 10 rows set hasMore, while 7 rows or an empty page clear it.
        // Params that are not BasePageParams give pageSize 0, so any non-empty page allows
        // another.
        hasMore = data != null && !data.isEmpty() && data.size() >= pageSize;
    }

    /**
     * The end of a load: a page that brought no rows is asked for again next time.
     */
    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        // The loading check keeps a showProgress(false) that comes without a request of this class
        // from changing page.
        if (!show && loading) {
            loading = false;
            // Example: page 3 is requested and the call fails before setData, so page returns to 2
            // and the next scroll asks for 3 again. Page 1 is never rolled back.
            if (!answered && page > 1) page--;
        }
    }

    @Override
    public abstract BasePageParams setParams();
}
