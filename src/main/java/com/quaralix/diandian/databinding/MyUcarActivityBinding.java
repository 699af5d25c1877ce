/*
 * Binds a member card screen to three variables. A MyUcarViewModel is used only to style two
 * counter texts, an observable MonthCardInfoBean supplies the amount and the day, month and
 * remaining counts, and an ObservableBoolean decides whether the member layout is shown. Setters
 * and callbacks from the two observed objects set bits in mDirtyFlags; executeBindings snapshots
 * and clears them and rebuilds only the texts whose masks match. A change to a single bean
 * property therefore refreshes one text, while replacing the bean or invalidating refreshes all
 * four.
 */
package com.quaralix.diandian.databinding;

import android.databinding.ObservableBoolean;

import com.quaralix.diandian.ucar.activity.myucar.MyUcarViewModel;
import com.quaralix.diandian.ucar.bean.MonthCardInfoBean;

public class MyUcarActivityBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout ucarMemberLayout;
    private final android.widget.TextView todayUsedText;
    private final android.widget.TextView monthUsedText;
    private final android.widget.TextView remainText;
    public final android.widget.TextView amountSavedText;
    // variables
    private MyUcarViewModel myUcarViewModel;
    private MonthCardInfoBean monthCardInfo;
    private ObservableBoolean isUcarMember;
    /**
     * Bits: 0x1 means the bean was replaced or all its properties changed, 0x2 the membership
     * flag, 0x4 the view model, 0x8 bean property 3, 0x10 property 13, 0x20 property 30, 0x40
     * property 51 and 0x80 full invalidation. For example, 0xa5 is 0x80|0x20|0x4|0x1.
     */
    private long mDirtyFlags = -1L;

    public MyUcarActivityBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Two observer slots: 0 for the card bean and 1 for the membership flag.
        super(bindingComponent, root, 2);
        // All five views are tagged, so no id map is needed.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.ucarMemberLayout = (android.widget.LinearLayout) bindings[0];
        this.ucarMemberLayout.setTag(null);
        this.todayUsedText = (android.widget.TextView) bindings[2];
        this.todayUsedText.setTag(null);
        this.monthUsedText = (android.widget.TextView) bindings[3];
        this.monthUsedText.setTag(null);
        this.remainText = (android.widget.TextView) bindings[4];
        this.remainText.setTag(null);
        this.amountSavedText = (android.widget.TextView) bindings[1];
        this.amountSavedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings consumes the bits, including those set by bean or flag
        // callbacks.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ids 35, 32 and 21 map to the view model, the card bean and the membership flag;
        // anything else returns false.
        if (35 == variableId) {
            setMyucarviewmode((MyUcarViewModel) variable);
        }
        else if (32 == variableId) {
            setMonthcardinfobean((MonthCardInfoBean) variable);
        }
        else if (21 == variableId) {
            setIsucarmember((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is not observed and only feeds setTextStyle, so replacing it (0x4) restyles
     * the month and remaining texts but no others.
     */
    public void setMyucarviewmode(MyUcarViewModel myUcarViewModel) {
        this.myUcarViewModel = myUcarViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    public MyUcarViewModel getMyucarviewmode() {
        return myUcarViewModel;
    }
    public void setMonthcardinfobean(MonthCardInfoBean monthCardInfo) {
        // Moves the slot-0 listener onto the new bean so its property notifications reach
        // onMonthCardChanged.
        updateRegistration(0, monthCardInfo);
        this.monthCardInfo = monthCardInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public MonthCardInfoBean getMonthcardinfobean() {
        return monthCardInfo;
    }
    public void setIsucarmember(ObservableBoolean isUcarMember) {
        // Likewise for slot 1, so changes to the ObservableBoolean reach onUcarMemberChanged.
        updateRegistration(1, isUcarMember);
        this.isUcarMember = isUcarMember;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public ObservableBoolean getIsucarmember() {
        return isUcarMember;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by observer slot; true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onMonthCardChanged((MonthCardInfoBean) object, fieldId);
            case 1 :
                return onUcarMemberChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onMonthCardChanged(MonthCardInfoBean monthCardInfo, int fieldId) {
        // Id 0 means every property changed, and each of the other four ids dirties the bit of one
        // text. Unknown ids return false and request no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 13: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 30: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 51: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onUcarMemberChanged(ObservableBoolean isUcarMember, int fieldId) {
        // A set on the ObservableBoolean arrives with field id 0 and dirties 0x2, which only the
        // visibility step reads.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.SpannableString myUcarViewModelSetTextStyleMonthNumJavaLangStringMonthNumJavaLangStringM = null;
        java.lang.String monthCardInfoAmountText = null;
        java.lang.String monthCardInfoDayNumText = null;
        android.text.SpannableString myUcarViewModelSetTextStyleMonthCardInfoRemainNum1RemainNumJavaLangStri = null;
        final MyUcarViewModel myUcarViewModel = this.myUcarViewModel;
        final MonthCardInfoBean monthCardInfo = this.monthCardInfo;
        final ObservableBoolean isUcarMember = this.isUcarMember;

        // 0xfd is every bit except 0x2, so a membership change on its own skips all text building.
        if ((dirtyFlags & 0xfdL) != 0) {
            // Worked case: getMonthNum 3 gives the text "3\n" plus a fixed label, and setTextStyle
            // receives that text together with "3". A null bean uses 0, and a null view model
            // leaves the span null, which clears the text.
            if ((dirtyFlags & 0xa5L) != 0) {
                int monthCardInfoMonthNum = 0;
                if (monthCardInfo != null) {
                    // read monthCardInfo.monthNum
                    monthCardInfoMonthNum = monthCardInfo.getMonthNum();
                }
                // read (monthCardInfoMonthNum) + ("\n")
                java.lang.String monthNumText = (monthCardInfoMonthNum) + ("\n");
                // read (monthNumText) + ("本月已使用(次)")
                java.lang.String monthNumText1 = (monthNumText) + ("本月已使用(次)");

                if (myUcarViewModel != null) {
                    // read myUcarViewModel.setTextStyle(monthNumText1, "" + monthCardInfoMonthNum)
                    myUcarViewModelSetTextStyleMonthNumJavaLangStringMonthNumJavaLangStringM = myUcarViewModel.setTextStyle((monthNumText1), "" + monthCardInfoMonthNum);
                }
            }
            // A null bean puts 0 into the amount sentence instead of failing.
            if ((dirtyFlags & 0x89L) != 0) {
                // read "U-car已为您节省" + (monthCardInfo.amount)
                java.lang.String amountSavedPrefix = "U-car已为您节省" + (monthCardInfo != null ? monthCardInfo.getAmount() : 0);
                // read ("U-car已为您节省" + (monthCardInfo.amount)) + ("元的出行费用")
                monthCardInfoAmountText = (amountSavedPrefix) + ("元的出行费用");
            }
            // The day count follows a label ending in a newline and precedes a suffix, so 2 gives
            // the label, the 2, then the suffix; this text is a plain String and is not styled.
            if ((dirtyFlags & 0x91L) != 0) {
                int monthCardInfoDayNum = 0;
                if (monthCardInfo != null) {
                    // read monthCardInfo.dayNum
                    monthCardInfoDayNum = monthCardInfo.getDayNum();
                }
                // read "今日已使用\n" + (monthCardInfoDayNum)
                java.lang.String monthCardInfoDayNum1Monthcardinfodaynum = "今日已使用\n" + monthCardInfoDayNum;
                // read ("今日已使用\n" + (monthCardInfoDayNum)) + ("次")
                monthCardInfoDayNumText = (monthCardInfoDayNum1Monthcardinfodaynum) + ("次");
            }
            // Built like the month text but from getRemainNum, and it also depends on the
            // view-model bit 0x4.
            if ((dirtyFlags & 0xc5L) != 0) {
                int monthCardInfoRemainNum = 0;
                if (monthCardInfo != null) {
                    // read monthCardInfo.remainNum
                    monthCardInfoRemainNum = monthCardInfo.getRemainNum();
                }
                // read (monthCardInfoRemainNum) + ("\n")
                java.lang.String remainNumText = (monthCardInfoRemainNum) + ("\n");
                // read (remainNumText) + ("剩余有效(次)")
                java.lang.String remainNumText3Remainnumtext = (remainNumText) + ("剩余有效(次)");

                if (myUcarViewModel != null) {
                    // read myUcarViewModel.setTextStyle(remainNumText3Remainnumtext, "" + monthCardInfoRemainNum)
                    myUcarViewModelSetTextStyleMonthCardInfoRemainNum1RemainNumJavaLangStri = myUcarViewModel.setTextStyle((remainNumText3Remainnumtext), "" + monthCardInfoRemainNum);
                }
            }
        }
        int ucarMemberIsUcarMemberVISIBLEGONE = 0;
        boolean isUcarMemberIsUcarMemberGet = false;

        if ((dirtyFlags & 0x82L) != 0) {
                    // read isUcarMember != null ? isUcarMember.get() : false
                    isUcarMemberIsUcarMemberGet = isUcarMember != null ? isUcarMember.get() : false;

            if((dirtyFlags & 0x82L) != 0) {

                if(isUcarMemberIsUcarMemberGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read isUcarMember ? View.VISIBLE : View.GONE
                ucarMemberIsUcarMemberVISIBLEGONE = isUcarMemberIsUcarMemberGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.ucarMemberLayout.setVisibility(ucarMemberIsUcarMemberVISIBLEGONE);
        }
        // Each text is written only when its own mask matched. For example, bean property 13 alone
        // (0x10) intersects 0x91 but not 0xa5, 0xc5 or 0x89, so only todayUsedText changes.
        if ((dirtyFlags & 0x91L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.todayUsedText, monthCardInfoDayNumText);
        }
        if ((dirtyFlags & 0xa5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.monthUsedText, myUcarViewModelSetTextStyleMonthNumJavaLangStringMonthNumJavaLangStringM);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remainText, myUcarViewModelSetTextStyleMonthCardInfoRemainNum1RemainNumJavaLangStri);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountSavedText, monthCardInfoAmountText);
        }
    }
    public static MyUcarActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyUcarActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MyUcarActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, com.quaralix.diandian.R.layout.activity_my_ucar, root, attachToRoot, bindingComponent);
    }
    public static MyUcarActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyUcarActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.quaralix.diandian.R.layout.activity_my_ucar, null, false), bindingComponent);
    }
    public static MyUcarActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MyUcarActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any root without this layout's tag makes bind throw before construction.
        if (!"layout/activity_my_ucar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyUcarActivityBinding(bindingComponent, view);
    }
}
