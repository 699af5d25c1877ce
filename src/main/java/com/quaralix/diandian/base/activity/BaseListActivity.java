/*
 * Plugs into MBaseActivity's screen building. super.onCreate calls the createContentView override
 * here, which builds the header and list, switches progress to pull-to-refresh and stores the
 * presenter. Only after that does onCreate start the first load. Each pull-to-refresh goes through
 * onReconnection and loads again with fresh parameters from setParams. With no presenter, nothing
 * is loaded, and the subclass must call setData itself.
 */
package com.quaralix.diandian.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.base.presenter.BasePresenter;

import java.util.List;

/**
 * MBaseActivity whose content is a list: the subclass's content view (if any) on top and a
 * RecyclerView under it, filled through setData. With a presenter the list is loaded when the
 * screen opens and again on pull-to-refresh, with the pull-to-refresh spinner as its progress;
 * the presenter's view then calls setData.
 */
public abstract class BaseListActivity extends MBaseActivity {
    private RecyclerView mRecyclerView;
    private BaseListAdapter mAdapter;
    private BasePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, because mPresenter is only set while the base class
        // builds the content view.
        loadList();
    }

    @Override
    View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The header is inflated against the LinearLayout but added by hand, and only when the
        // subclass returns one.
        View header = addCreateView(inflater, layout, savedInstanceState);
        if (header != null) layout.addView(header);

        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutManager(setLayoutManager());
        mAdapter = setAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Height 0 with weight 1 makes the list fill whatever space is left below the header.
        layout.addView(mRecyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // The list sits inside the LinearLayout, so the refresh layout asks the list directly
        // whether it can scroll up (-1). A pull only starts a refresh once the list is at its top.
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return mRecyclerView.canScrollVertically(-1);
            }
        });
        // Overrides the PROGRESS_TYPE_DEFAULT that MBaseActivity set before calling
        // createContentView. This also turns the pull gesture on.
        setProgressType(PROGRESS_TYPE_DROP_DOWN);
        mPresenter = setPresenter();
        // The list's loads drive the pull-to-refresh spinner.
        if (mPresenter != null) mPresenter.showProgress(true);
        return layout;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * Replaces the rows of the list.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        // Does nothing when setAdapter returned null. The element type is not checked, so the rows
        // must be of the type the adapter binds.
        if (mAdapter != null) mAdapter.setData(data);
    }

    @Override
    public void onReconnection() {
        // Without a presenter, the base version only stops the spinner.
        if (mPresenter == null) {
            super.onReconnection();
        } else {
            loadList();
        }
    }

    @SuppressWarnings("unchecked")
    private void loadList() {
        // setParams is called again on every load, so each refresh can send new paging or query
        // values.
        if (mPresenter != null) mPresenter.accessServer(setParams());
    }

    @NonNull
    public abstract RecyclerView.LayoutManager setLayoutManager();

    public abstract BaseListAdapter setAdapter();

    /**
     * The presenter that loads the list, or null when the rows are set by the subclass.
     */
    public abstract BasePresenter setPresenter();

    public abstract BasePageParams setParams();
}
