/*
 * Binds the activity_choose_city_zx layout, exposing its IndexableLayout and holding on to the
 * RelativeLayout root; it has no data variables. Every factory ends in the constructor, which maps
 * the tree into a two-slot array: slot 0 is the root and slot 1 is the view registered by id. The
 * dirty flag follows the invalidate, request and execute cycle, but executeBindings only clears
 * it. Pending bindings are therefore reported only between invalidateAll and the next execution.
 */
package com.quaralix.diandian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quaralix.diandian.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class ActivityChooseCityZxBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // R.id.indexLayout takes slot 1, which matches the array size of 2 passed to mapBindings.
        sViewsWithIds.put(R.id.indexLayout, 1);
    }

    public final IndexableLayout indexableLayout;
    private final RelativeLayout rootLayout;
    /**
     * Holds -1 only until invalidateAll in the constructor sets 0x1.
     */
    private long dirtyFlags = -1;

    public ActivityChooseCityZxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.indexableLayout = (IndexableLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are defined, so every call returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock is the whole pass; afterwards hasPendingBindings
            // returns false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityChooseCityZxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseCityZxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChooseCityZxBinding)DataBindingUtil.inflate(inflater, R.layout.activity_choose_city_zx, root, attachToRoot, bindingComponent);
    }
    public static ActivityChooseCityZxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseCityZxBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the result to bind, so the tag check runs on it.
        return bind(inflater.inflate(R.layout.activity_choose_city_zx, null, false), bindingComponent);
    }
    public static ActivityChooseCityZxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseCityZxBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root, including one with a null tag, by
        // throwing a RuntimeException.
        if (!"layout/activity_choose_city_zx_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseCityZxBinding(bindingComponent, view);
    }
}
