// Stand-in for the huage framework's com.huage.ui.activity.BaseListMoreActivity (not served): a
// BaseListActivity with a data-bound header above and footer below the list.
package com.huage.ui.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import com.huage.ui.adapter.BaseRecyclerViewAdapter;

public abstract class BaseListMoreActivity extends BaseListActivity {
    protected BaseRecyclerViewAdapter mAdapter;
    protected ViewDataBinding mHeaderBinding;
    protected ViewDataBinding mFooterBinding;

    /** The header layout (0: none). */
    public int setHeaderResId() {
        return 0;
    }

    /** The footer layout (0: none). */
    public int setFooterResId() {
        return 0;
    }

    @Override
    protected ViewDataBinding createContentBinding(ViewGroup container) {
        ViewDataBinding list = super.createContentBinding(container);
        if (setHeaderResId() != 0) {
            mHeaderBinding = DataBindingUtil.inflate(getLayoutInflater(), setHeaderResId(),
                    binding.headerContainer, true);
        }
        if (setFooterResId() != 0) {
            mFooterBinding = DataBindingUtil.inflate(getLayoutInflater(), setFooterResId(),
                    binding.footerContainer, true);
        }
        return list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mAdapter = adapter;
    }
}
