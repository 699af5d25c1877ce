// Stand-in for the huage framework's com.huage.ui.fragment.BaseListFragFragment (not served): a
// support Fragment showing a RecyclerView list (built in code); once its activity is created it
// makes the view model, calls onFragStart and then loadData.
package com.huage.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.huage.ui.activity.BaseMvvmActivity;
import com.huage.ui.adapter.BaseRecyclerViewAdapter;
import com.huage.ui.binding.ListFragBinding;
import com.huage.ui.view.BaseListView;
import com.huage.ui.view.BaseView;
import com.huage.ui.viewmodel.BaseViewModel;

import java.util.List;

public abstract class BaseListFragFragment<VM extends BaseViewModel> extends Fragment implements BaseListView {
    protected ListFragBinding mBinding;
    protected BaseRecyclerViewAdapter mAdapter;
    private VM mViewModel;

    public abstract RecyclerView.LayoutManager setRecyclerViewLayoutManager();

    public abstract boolean setRecyclerRefreshEnable();

    public abstract boolean setRecyclerLoadMoreEnable();

    public abstract BaseRecyclerViewAdapter setRecyclerViewAdapter();

    public abstract VM setmViewModel();

    public abstract void onFragStart(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = ListFragBinding.create(inflater.getContext());
        mBinding.recyclerView.setLayoutManager(setRecyclerViewLayoutManager());
        mAdapter = setRecyclerViewAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.stateView.setOnRetryListener(this::errorRefresh);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = setmViewModel();
        onFragStart(savedInstanceState);
        loadData();
    }

    /** Loads the list; called once the fragment has started. */
    protected void loadData() {
    }

    /** True while there is nothing to load into (no view, no view model, or not attached). */
    protected boolean canNotLoad() {
        return mBinding == null || mViewModel == null || !isAdded();
    }

    public VM getmViewModel() {
        return mViewModel;
    }

    @Override
    public FragmentActivity getmActivity() {
        return getActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setRecyclerData(List list) {
        if (list == null || mAdapter == null) return;
        mAdapter.setData(list);
        showContent(list.isEmpty() ? CONTENT_EMPTY : CONTENT_SHOW);
    }

    @Override
    public void showContent(int type) {
        if (mBinding != null) mBinding.stateView.show(type);
    }

    @Override
    public void showTip(String tip) {
        if (getContext() != null && !TextUtils.isEmpty(tip)) {
            Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(String msg) {
        showTip(msg);
    }

    @Override
    public void showProgress(boolean show, int type) {
        if (getActivity() instanceof BaseMvvmActivity) ((BaseMvvmActivity) getActivity()).showProgress(show);
    }

    /** The error view was tapped: shows loading; subclasses then reload. */
    @Override
    public void errorRefresh(View view) {
        showContent(CONTENT_LOADING);
    }

    @Override
    public void noAuth() {
        if (getActivity() instanceof BaseView) ((BaseView) getActivity()).noAuth();
    }

    @Override
    public void onNetChange(boolean hasNet) {
        if (!hasNet) showTip("网络不可用，请检查网络连接");
    }

    @Override
    public void onDestroyView() {
        if (mViewModel != null) mViewModel.unBind();
        super.onDestroyView();
    }
}
