/*
 * Wraps the launcher screen layout, holding its root layout and a background image found by id. It
 * has no variables and no observed objects, so nothing is ever written to a view: setVariable
 * refuses every id, onFieldChange ignores every change, and executeBindings only consumes the
 * dirty bits. Instances come from inflate or bind, which require the root to carry this layout's
 * tag.
 */
package com.quaralix.diandian.databinding;

import com.quaralix.diandian.R;

public class LauncherActivityBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The background image is found by id into slot 1, while slot 0 is the tagged root.
        sViewsWithIds.put(R.id.iv_bg, 1);
    }
    /**
     * Only bit 0x1, set by invalidateAll, is ever used; it keeps hasPendingBindings true until
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView bgImage;
    private final android.widget.RelativeLayout rootLayout;

    public LauncherActivityBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includes, sViewsWithIds);
        // Unlike the root, this id-mapped view keeps its tag.
        this.bgImage = (android.widget.ImageView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared here, so every id returns false, including ids other bindings
        // accept.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the bits under the lock is the whole of the work; afterwards hasPendingBindings
        // reports false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static LauncherActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LauncherActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LauncherActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, com.quaralix.diandian.R.layout.activity_launcher, root, attachToRoot, bindingComponent);
    }
    public static LauncherActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LauncherActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.quaralix.diandian.R.layout.activity_launcher, null, false), bindingComponent);
    }
    public static LauncherActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LauncherActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root without exactly this tag, including an untagged one, makes bind throw.
        if (!"layout/activity_launcher_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LauncherActivityBinding(bindingComponent, view);
    }
}
