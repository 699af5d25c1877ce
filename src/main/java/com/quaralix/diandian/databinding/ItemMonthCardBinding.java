/*
 * Binds one MonthCardBean into the item_month_card row: a price text, a check mark, a savings text
 * and a quota text. setMonthcard registers the card as observed field 0, and each property notice
 * it sends sets its own dirty bit. executeBindings rebuilds only the texts whose inputs changed,
 * using masks that all include the whole-card bit 0x1 and the full-rebind bit 0x80. BigDecimal
 * amounts are cut to ints before they are joined with fixed text pieces, and a missing card or
 * amount shows as 0.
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

import com.quaralix.diandian.R;
import com.quaralix.diandian.ucar.bean.MonthCardBean;

import java.math.BigDecimal;

@SuppressWarnings("unchecked")
public class ItemMonthCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final ImageView checkIcon;
    private final LinearLayout rootLayout;
    private final TextView priceText;
    private final TextView quotaText;
    private final TextView thriftText;
    // variables
    private MonthCardBean monthcard;
    /**
     * Bits: 0x1 card set or whole-card change, 0x2 field id 49, 0x4 field id 7, 0x8 field id 63,
     * 0x10 field id 60, 0x20 field id 33, 0x40 field id 12, 0x80 full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemMonthCardBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field, slot 0, the month card.
        super(bindingComponent, root, 1);
        // Five tagged views indexed 0 to 4 by tag; none is looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText = (TextView) bindings[1];
        this.priceText.setTag(null);
        this.checkIcon = (ImageView) bindings[2];
        this.checkIcon.setTag(null);
        this.thriftText = (TextView) bindings[3];
        this.thriftText.setTag(null);
        this.quotaText = (TextView) bindings[4];
        this.quotaText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask of executeBindings, so a full rebind rewrites all four views.
            mDirtyFlags = 0x80L;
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
        // Only id 31 is the month-card variable; other ids return false.
        if (31 == variableId) {
            setMonthcard((MonthCardBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMonthcard(MonthCardBean monthcard) {
        // Observes the card as local field 0 before storing it, so its property notices reach
        // onFieldChange.
        updateRegistration(0, monthcard);
        this.monthcard = monthcard;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public MonthCardBean getMonthcard() {
        return monthcard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onMonthCardChanged((MonthCardBean) object, fieldId);
        }
        return false;
    }

    private boolean onMonthCardChanged(MonthCardBean MonthCard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Bit 0x2 is only in mask 0x83, so field id 49 rewrites the price text alone.
            case 49: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Bit 0x4 is only in mask 0x85, so field id 7 updates the check mark alone.
            case 7: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Bits 0x8 and 0x10 both feed mask 0x99, so field ids 63 and 60 each rebuild the whole
            // savings text from both amounts.
            case 63: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 60: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Bits 0x20 and 0x40 both feed mask 0xe1, so field ids 33 and 12 each rebuild the
            // quota text from both counts.
            case 33: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 12: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        // Unknown field ids return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending bits under the lock; bits set during this pass wait for
            // the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String buyPriceText = null;
        int monthcardIschechedCheckIconAndroidVisibilityVISIBLECheckIconAndroidVisibilityINVISIBLE = 0;
        int monthcardMonthlyTimes = 0;
        int monthcardDailyTimes = 0;
        boolean monthcardIscheched = false;
        java.lang.String quotaTextMonthcardMonthlyTimesMonthcardDailyTimes = null;
        java.lang.String stringFormatSaveThriftTotalPaid = null;
        BigDecimal monthcardTotalAmount = null;
        int monthcardPriceIntValue = 0;
        BigDecimal monthcardThriftAmount = null;
        int monthcardThriftAmount1 = 0;
        int monthcardTotalAmount1 = 0;
        BigDecimal monthcardPrice = null;
        MonthCardBean monthcard = this.monthcard;

        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0x83L) != 0) {
                if (monthcard != null) {
                    // read monthcard.price
                    monthcardPrice = monthcard.getPrice();
                }

                // read monthcard.price != null ? monthcard.price.intValue() : 0
                monthcardPriceIntValue = (monthcardPrice != null) ? monthcardPrice.intValue() : 0;

                // The int price is joined to a fixed suffix; for example a price of 29.9 truncates
                // to 29, and a null card or price gives 0.
                buyPriceText = monthcardPriceIntValue + "\u5143\u6708\u5361";
            }
            if ((dirtyFlags & 0x99L) != 0) {
                if (monthcard != null) {
                    // read monthcard.thriftAmount
                    monthcardThriftAmount = monthcard.getThriftAmount();
                    // read monthcard.totalAmount
                    monthcardTotalAmount = monthcard.getTotalAmount();
                }

                // read monthcard.thriftAmount != null ? monthcard.thriftAmount.intValue() : 0
                monthcardThriftAmount1 = (monthcardThriftAmount != null) ? monthcardThriftAmount.intValue() : 0;
                // read monthcard.totalAmount != null ? monthcard.totalAmount.intValue() : 0
                monthcardTotalAmount1 = (monthcardTotalAmount != null) ? monthcardTotalAmount.intValue() : 0;

                // Both amounts are truncated to int, with null giving 0, and placed between three
                // fixed pieces, total first and thrift second; for example total 120.8 and thrift
                // 30 put 120, then 30, into the text.
                stringFormatSaveThriftTotalPaid = "\u5305\u542b\u4ef7\u503c" + monthcardTotalAmount1
                        + "\u5143\u6253\u8f66\u8d39\u7528\uff0c\u6bcf\u6708\u53ef\u8282\u7701" + monthcardThriftAmount1
                        + "\u5143\u6253\u8f66\u8d39";
            }
            // A null card counts as unchecked, so the check mark is hidden.
            if ((dirtyFlags & 0x85L) != 0) {
                if (monthcard != null) {
                    // read monthcard.ischecked
                    monthcardIscheched = monthcard.ischecked();
                }

                if ((dirtyFlags & 0x85L) != 0) {
                    if (monthcardIscheched) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // read monthcard.ischecked ? View.VISIBLE : View.INVISIBLE
                monthcardIschechedCheckIconAndroidVisibilityVISIBLECheckIconAndroidVisibilityINVISIBLE = ((monthcardIscheched) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xe1L) != 0) {

                // read monthcard.monthly_times and monthcard.daily_times
                if (monthcard != null) {
                    // A null card leaves both counts at 0; the monthly count goes first in the
                    // text, the daily count second.
                    monthcardMonthlyTimes = monthcard.getMonthly_times();
                    monthcardDailyTimes = monthcard.getDaily_times();
                }

                quotaTextMonthcardMonthlyTimesMonthcardDailyTimes = "\u53ef\u4eab" + monthcardMonthlyTimes
                        + "\u6b21\u514d\u8d39\u51fa\u884c\uff0c\u6bcf\u5929" + monthcardDailyTimes
                        + "\u6b21\u4f7f\u7528\u673a\u4f1a";
            }
        }
        // Each write uses the same mask as the read that built its value, so a view only receives
        // a value re-read in this pass.
        if ((dirtyFlags & 0x83L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, buyPriceText);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // INVISIBLE hides the icon but keeps its space, so the row does not shift when the
            // check changes.
            this.checkIcon.setVisibility(monthcardIschechedCheckIconAndroidVisibilityVISIBLECheckIconAndroidVisibilityINVISIBLE);
        }

        if ((dirtyFlags & 0x99L) != 0) {
            TextViewBindingAdapter.setText(this.thriftText, stringFormatSaveThriftTotalPaid);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            TextViewBindingAdapter.setText(this.quotaText, quotaTextMonthcardMonthlyTimesMonthcardDailyTimes);
        }
    }


    public static ItemMonthCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_month_card, root, attachToRoot, bindingComponent);
    }

    public static ItemMonthCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthCardBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the root.
        return bind(inflater.inflate(R.layout.item_month_card, null, false), bindingComponent);
    }

    public static ItemMonthCardBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMonthCardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, so the casts in the constructor
        // match the views.
        if (!"layout/item_month_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMonthCardBinding(bindingComponent, view);
    }


}
