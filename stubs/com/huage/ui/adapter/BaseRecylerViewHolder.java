// Stand-in for the huage framework's com.huage.ui.adapter.BaseRecylerViewHolder (not served): a
// RecyclerView holder over a data-bound item layout.
package com.huage.ui.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseRecylerViewHolder<T, B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    /** The item's binding (null when the item layout is not a data-binding layout). */
    protected B binding;
    /** The same binding under its other name. */
    protected B mBinding;

    /** Inflates itemLayoutId into parent's context. */
    public BaseRecylerViewHolder(ViewGroup parent, int itemLayoutId) {
        this(Inflated.of(parent, itemLayoutId));
    }

    @SuppressWarnings("unchecked")
    private BaseRecylerViewHolder(Inflated inflated) {
        super(inflated.view);
        binding = (B) inflated.binding;
        mBinding = binding;
    }

    /** Shows item at position; by default hands on to bindData. */
    protected void onBindViewHolder(int position, T item) {
        bindData(position, item);
    }

    protected void bindData(int position, T item) {
    }

    private static final class Inflated {
        final View view;
        final ViewDataBinding binding;

        private Inflated(View view, ViewDataBinding binding) {
            this.view = view;
            this.binding = binding;
        }

        static Inflated of(ViewGroup parent, int layoutId) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            if (binding != null) return new Inflated(binding.getRoot(), binding);
            return new Inflated(inflater.inflate(layoutId, parent, false), null);
        }
    }
}
