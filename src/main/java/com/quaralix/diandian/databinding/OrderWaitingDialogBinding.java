/*
 * Binds the order-waiting dialog layout, which has no variables. The constructor captures the root
 * layout and the cancel text and schedules one pass, and executeBindings only clears the dirty
 * flags. Its inflate and bind methods check the root view's tag before building an instance.
 */
package com.quaralix.diandian.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;

public class OrderWaitingDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The cancel text is found by id at slot 1, so its tag is left as it is.
        sViewsWithIds.put(R.id.tv_cancel, 1);
    }
    // views
    private final LinearLayout rootLayout;
    public final TextView cancelText;

    /**
     * Starts at -1, so hasPendingBindings is true until the constructor's invalidateAll replaces
     * it with the single bit 0x1.
     */
    private long dirtyFlags = -1L;

    public OrderWaitingDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the tagged root layout and 1 is the cancel text.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; the next executeBindings consumes it.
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observables to the superclass, so no change is ever reported
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting under the lock clears the pending state. There is nothing to
            // apply, so after one pass hasPendingBindings returns false until invalidateAll is
            // called again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static OrderWaitingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static OrderWaitingDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (OrderWaitingDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_order_waiting, root, attachToRoot, bindingComponent);
    }

    public static OrderWaitingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static OrderWaitingDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the caller decides where the view is attached.
        return bind(inflater.inflate(R.layout.dialog_order_waiting, null, false), bindingComponent);
    }

    public static OrderWaitingDialogBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static OrderWaitingDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's, including a view with no tag.
        if (!"layout/dialog_order_waiting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderWaitingDialogBinding(bindingComponent, view);
    }
}
