/*
 * Binds the activity_ad layout to fields for its banner, skip text and enter button, and it has no
 * data variables. Each static factory either inflates the layout or checks the tag of an existing
 * view, and every path ends in the constructor. The constructor maps the view tree into an array
 * and keeps the three views at the indexes registered in the static block. The dirty flag still
 * follows the invalidate, request and execute cycle so the binding framework can schedule rebinds,
 * but executeBindings only clears it.
 */
package com.quaralix.diandian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.huage.ui.widget.banner.BGABanner;

public class ActivityAdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Links each view id to its slot in the array built by mapBindings. Slot 0 is the root, so the
     * ids take slots 1 to 3 and the array has 4 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.banner_ad, 1);
        sViewsWithIds.put(R.id.tv_skip, 2);
        sViewsWithIds.put(R.id.btn_enter, 3);
    }

    public final BGABanner bannerAd;
    public final Button enterButton;
    private final RelativeLayout rootLayout;
    public final TextView skipText;
    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces it with 0x1, so a
     * new binding reports pending bindings until executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public ActivityAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bannerAd = (BGABanner) bindings[1];
        this.enterButton = (Button) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.skipText = (TextView) bindings[2];
        // Stores this binding on the root view so it can be looked up from that view later.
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
        // No variable ids are accepted, so every call returns false and the argument is ignored.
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
        // Copies and zeroes the flags under the lock, so a rebind requested during this call sets
        // fresh bits instead of losing them. No view is updated here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAdBinding)DataBindingUtil.inflate(inflater, R.layout.activity_ad, root, attachToRoot, bindingComponent);
    }
    public static ActivityAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the view through bind, so the tag check below also
        // runs on this path.
        return bind(inflater.inflate(R.layout.activity_ad, null, false), bindingComponent);
    }
    public static ActivityAdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAdBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag "layout/activity_ad_0". Any other view,
        // including one with a null tag, fails the equals check and raises a RuntimeException that
        // names the tag it found.
        if (!"layout/activity_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAdBinding(bindingComponent, view);
    }
}
