/*
 * Turns BaseFragment into a RecyclerView list driven by a presenter. onCreateContentView builds
 * the list from the subclass's layout manager and adapter, switches progress to the pull spinner
 * and takes the presenter. onRefresh asks for fresh params and passes them to request, which
 * starts the presenter with progress on. Pulling down reaches onRefresh through onReconnection,
 * and rows come back when the subclass calls setData from its presenter callback.
 */
package com.quaralix.diandian.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.presenter.BasePresenter;

import java.util.List;

/**
 * Fragment showing a list loaded by a presenter. The subclass supplies the layout manager,
 * adapter, presenter and params; onRefresh (also reached by pulling down) sends the params, and
 * the presenter's view hands the rows back through setData.
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Set by the subclass once its first load has been started.
     */
    protected boolean loaded;
    protected BasePresenter mPresenter;
    /**
     * Package-private so BasePageFragment can add a scroll listener and resend the last params.
     */
    RecyclerView mRecyclerView;
    BaseListAdapter mAdapter;
    BaseParams mParams;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(setLayoutManager());
        mAdapter = setAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Without this the refresh layout checks its direct child, the wrapper FrameLayout, which
        // never scrolls, so pulling down anywhere in the list would refresh. -1 asks whether the
        // list can still scroll toward the top.
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return mRecyclerView.canScrollVertically(-1);
            }
        });
        // Replaces the DEFAULT type set by BaseFragment just before and turns the pull gesture on.
        setProgressType(PROGRESS_TYPE_DROP_DOWN);
        // May be null; request then only stops the spinner.
        mPresenter = setPresenter();
        return mRecyclerView;
    }

    /**
     * Loads the list again from the params setParams gives now.
     */
    public void onRefresh() {
        // Kept so BasePageFragment can resend the same params for later pages.
        mParams = setParams();
        request(mParams);
    }

    /**
     * Sends params through the current presenter, with the pull-to-refresh spinner as progress.
     */
    @SuppressWarnings("unchecked")
    void request(BaseParams params) {
        if (mPresenter == null) {
            // Without this, a spinner started by a pull would keep spinning.
            showProgress(false);
            return;
        }
        // Turns on the presenter's progress flag, so BaseRequest calls showProgress(false) when
        // the call ends, and that call is what stops the pull spinner.
        mPresenter.showProgress(true);
        mPresenter.accessServer(params);
    }

    /**
     * Replaces the rows of the list.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        if (mAdapter != null) mAdapter.setData(data);
    }

    @Override
    public void onReconnection() {
        onRefresh();
    }

    @NonNull
    public abstract RecyclerView.LayoutManager setLayoutManager();

    public abstract BaseListAdapter setAdapter();

    public abstract BasePresenter setPresenter();

    public abstract BaseParams setParams();
}
