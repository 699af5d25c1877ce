/*
 * Binds one CouponBean into the item_coupon card: its title, a type label, the card's background
 * and the price color. The coupon type chooses between two looks: type 1 gives the common label,
 * background and color, any other value gives the discount ones. setBean registers the bean as
 * observed field 0, so a whole-bean change notice also triggers a rebind. executeBindings takes
 * and clears the dirty bits and applies all four values in one step.
 */
package com.quaralix.diandian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.main.bean.CouponBean;

@SuppressWarnings("unchecked")
public class ItemCouponBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The condition and time views are found by id in slots 5 and 6; they keep their tags and
        // get no bound value, so callers fill them through the public fields.
        sViewsWithIds.put(R.id.tv_condition, 5);
        sViewsWithIds.put(R.id.tv_coupon_time, 6);
    }

    // views
    private final CardView cardView;
    public final RelativeLayout couponLayout;
    public final TextView conditionText;
    public final TextView priceText;
    public final TextView timeText;
    public final TextView titleText;
    private final TextView typeText;
    // variables
    private CouponBean bean;
    /**
     * Bits: 0x1 bean set or changed, 0x2 full rebind; both fall under mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public ItemCouponBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: slot 0 holds the bean.
        super(bindingComponent, root, 1);
        // Seven views in all: five tagged ones, 0 to 4, and the two id-only ones.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.typeText = (TextView) bindings[2];
        this.typeText.setTag(null);
        this.couponLayout = (RelativeLayout) bindings[1];
        this.couponLayout.setTag(null);
        this.conditionText = (TextView) bindings[5];
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        this.timeText = (TextView) bindings[6];
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is in mask 0x3, so the first pass after construction applies the discount
            // look even with no bean set.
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
        // Only id 4 is this layout's bean variable; other ids return false.
        if (4 == variableId) {
            setBean((CouponBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(CouponBean bean) {
        // Observes the new bean as local field 0 before storing it, so its change notices reach
        // onFieldChange.
        updateRegistration(0, bean);
        this.bean = bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public CouponBean getBean() {
        return bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBeanChanged((CouponBean) object, fieldId);
        }
        return false;
    }

    private boolean onBeanChanged(CouponBean Bean, int fieldId) {
        switch (fieldId) {
            // Only field id 0, the whole-bean notice, marks the card dirty; any other field id
            // returns false and the card stays as it is until setBean or a whole-bean notice.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending bits under the lock; later bits wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int beanCouponType = 0;
        java.lang.String beanCouponTitle = null;
        boolean commonCoupon = false;
        Drawable typeTextCouponLayoutAndroidDrawableDrawableBgCouponTypeCommonCouponLayoutAndroidDrawableDrawableBgCouponTypeDiscount = null;
        int typeTextCouponLayoutColorColorCouponCommonStartPriceTextAndroidColorColorCouponDiscountEnd = 0;
        java.lang.String typeTextCouponLayoutDiscountTypeTextResourcesGetString28582493TypeTextResourcesGetStrin = null;
        CouponBean bean = this.bean;

        // Every value here depends on the bean, so either bit reloads all of them.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null bean leaves couponType at 0 and the title null, so the card takes the
            // discount look with no title.
            if (bean != null) {
                // read bean.couponType
                beanCouponType = bean.getCouponType();
                // read bean.couponTitle
                beanCouponTitle = bean.getCouponTitle();
            }
            // read couponType == 1
            commonCoupon = (beanCouponType) == (1);
            if ((dirtyFlags & 0x3L) != 0) {
                // Example: couponType 1 gives the common color, background and label; couponType
                // 2, or the 0 from a null bean, gives the discount ones.
                if (commonCoupon) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // read commonCoupon ? @color/color_coupon_common_start : @color/color_coupon_discount_end
            typeTextCouponLayoutColorColorCouponCommonStartPriceTextAndroidColorColorCouponDiscountEnd =
                    ((commonCoupon)
                            ? getColorFromResource(priceText, R.color.color_coupon_common_start)
                            : getColorFromResource(priceText, R.color.color_coupon_discount_end));
            // read commonCoupon ? @drawable/bg_coupon_type_common : @drawable/bg_coupon_type_discount
            typeTextCouponLayoutAndroidDrawableDrawableBgCouponTypeCommonCouponLayoutAndroidDrawableDrawableBgCouponTypeDiscount =
                    ((commonCoupon)
                            ? getDrawableFromResource(couponLayout, R.drawable.bg_coupon_type_common)
                            : getDrawableFromResource(couponLayout, R.drawable.bg_coupon_type_discount));
            // read commonCoupon ? typeText.getResources().getString(@string/coupon_common) : typeText.getResources().getString(@string/coupon_discount)
            typeTextCouponLayoutDiscountTypeTextResourcesGetString28582493TypeTextResourcesGetStrin =
                    ((commonCoupon)
                            ? typeText.getResources().getString(R.string.coupon_common)
                            : typeText.getResources().getString(R.string.coupon_discount));
        }
        // The four writes share one mask, so label, background, price color and title always
        // change together.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.typeText, typeTextCouponLayoutDiscountTypeTextResourcesGetString28582493TypeTextResourcesGetStrin);
            // The chosen drawable replaces the whole background of couponLayout, not just its
            // color.
            ViewBindingAdapter.setBackground(this.couponLayout, typeTextCouponLayoutAndroidDrawableDrawableBgCouponTypeCommonCouponLayoutAndroidDrawableDrawableBgCouponTypeDiscount);
            // Takes the resolved color value from getColorFromResource, not a resource id.
            this.priceText.setTextColor(typeTextCouponLayoutColorColorCouponCommonStartPriceTextAndroidColorColorCouponDiscountEnd);
            TextViewBindingAdapter.setText(this.titleText, beanCouponTitle);
        }
    }


    public static ItemCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCouponBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_coupon, root, attachToRoot, bindingComponent);
    }

    public static ItemCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCouponBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the root.
        return bind(inflater.inflate(R.layout.item_coupon, null, false), bindingComponent);
    }

    public static ItemCouponBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, so the casts in the constructor
        // match the views.
        if (!"layout/item_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCouponBinding(bindingComponent, view);
    }


}
