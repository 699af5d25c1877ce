// Stand-in for the huage framework's com.huage.ui.activity.BaseListActivity (not served): a
// BaseActivity whose content is a RecyclerView list (built in code) with its own content states.
package com.huage.ui.activity;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.huage.ui.adapter.BaseRecyclerViewAdapter;
import com.huage.ui.databinding.ActivityBaseListBinding;
import com.huage.ui.view.BaseListView;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements BaseListView {
    /** The list content (hides BaseActivity's binding of the same name). */
    protected ActivityBaseListBinding binding;
    protected BaseRecyclerViewAdapter adapter;

    public abstract RecyclerView.LayoutManager setRecyclerViewLayoutManager();

    public abstract boolean setRecyclerRefreshEnable();

    public abstract boolean setRecyclerLoadMoreEnable();

    public abstract BaseRecyclerViewAdapter setRecyclerViewAdapter();

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected ViewDataBinding createContentBinding(ViewGroup container) {
        binding = ActivityBaseListBinding.create(this);
        container.addView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        binding.stateView.setOnRetryListener(this::errorRefresh);
        return binding;
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.recyclerView.setLayoutManager(setRecyclerViewLayoutManager());
        adapter = setRecyclerViewAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    /** The list's own state: 0 loading, 1 list, 2 error, 3 empty. */
    @Override
    public void showContent(int type) {
        binding.stateView.show(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setRecyclerData(List list) {
        if (list == null || adapter == null) return;
        adapter.setData(list);
        showContent(list.isEmpty() ? CONTENT_EMPTY : CONTENT_SHOW);
    }
}
