/*
 * Shows one PoiItem in the item_choose_address row, putting its title and snippet into two text
 * views. setPoi stores the item, sets a dirty bit and requests a rebind; executeBindings takes and
 * clears the bits and writes both texts. PoiItem is not registered for observation, so later
 * changes inside the same item appear only after setPoi is called again.
 */
package com.quaralix.diandian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quaralix.diandian.R;

@SuppressWarnings("unchecked")
public class ItemChooseAddressBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The recent icon is found by id into slot 3 rather than by a binding tag, so its tag is
        // not cleared and no value is bound to it; callers reach it through the public field.
        sViewsWithIds.put(R.id.iv_recent, 3);
    }

    // views
    public final ImageView recentIcon;
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView snippetText;
    // variables
    private PoiItem poi;
    /**
     * Bits: 0x1 poi was set, 0x2 full rebind; both fall under mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public ItemChooseAddressBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Four views in all: three tagged ones (0 root, 1 title, 2 snippet) and the id-only icon
        // in slot 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.recentIcon = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.snippetText = (TextView) bindings[2];
        this.snippetText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is in mask 0x3, so the first pass after construction writes both texts even
            // before setPoi.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 47 is this layout's poi variable; other ids are refused with false.
        if (47 == variableId) {
            setPoi((PoiItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPoi(PoiItem poi) {
        this.poi = poi;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    public PoiItem getPoi() {
        return poi;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the pending bits under the lock so bits set during this pass wait
            // for the next.
            mDirtyFlags = 0;
        }
        java.lang.String snippet = null;
        java.lang.String title = null;
        PoiItem poi = this.poi;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null poi leaves both strings null, and those nulls are still written, so a reused
            // row does not keep the previous item's texts.
            if (poi != null) {
                // read poi.snippet
                snippet = poi.getSnippet();
                // read poi.title
                title = poi.getTitle();
            }
        }
        // Same mask as the read above, so the texts are written only in a pass that re-read them.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.snippetText, snippet);
        }
    }

    public static ItemChooseAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChooseAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_choose_address, root, attachToRoot, bindingComponent);
    }

    public static ItemChooseAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChooseAddressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the root.
        return bind(inflater.inflate(R.layout.item_choose_address, null, false), bindingComponent);
    }

    public static ItemChooseAddressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChooseAddressBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, so the casts in the constructor
        // match the views.
        if (!"layout/item_choose_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChooseAddressBinding(bindingComponent, view);
    }


}
