/*
 * Binds the activity_choose_district layout, whose root view is itself the IndexableLayout, and it
 * defines no data variables. No views are registered by id, so mapBindings builds a single-slot
 * array that holds only the root. The factories inflate the layout or verify the tag of an
 * existing view before constructing the binding. The dirty flag is set by invalidateAll and
 * cleared by executeBindings without any view updates.
 */
package com.quaralix.diandian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class ActivityChooseDistrictBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view other than the root is looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final IndexableLayout indexableLayout;
    private long dirtyFlags = -1;

    public ActivityChooseDistrictBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.indexableLayout = (IndexableLayout) bindings[0];
        // The root is the indexable list, so the same object is both the exposed field and the
        // view passed to setRootTag.
        this.indexableLayout.setTag(null);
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
            // Copies and zeroes the flag under the lock; nothing else happens in this pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityChooseDistrictBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseDistrictBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChooseDistrictBinding)DataBindingUtil.inflate(inflater, R.layout.activity_choose_district, root, attachToRoot, bindingComponent);
    }
    public static ActivityChooseDistrictBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseDistrictBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_choose_district, null, false), bindingComponent);
    }
    public static ActivityChooseDistrictBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseDistrictBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root, including one with a null tag, by
        // throwing a RuntimeException.
        if (!"layout/activity_choose_district_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseDistrictBinding(bindingComponent, view);
    }
}
