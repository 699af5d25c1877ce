/*
 * Shows a member's usage counts from a UcarMemberInfoBean, styled by a MemberDialogViewModel, and
 * wires that model's close and pay-success commands to clicks. The bean is registered as
 * observable slot 0, so its property changes arrive in onFieldChange and are mapped to per-text
 * dirty bits. Each setter sets its own bit, and invalidateAll sets 0x20. executeBindings snapshots
 * and clears the flags under the lock, builds only the texts whose masks are hit, and sets them.
 * Every text needs both variables, so a new view model also restyles all three.
 */
package com.quaralix.diandian.databinding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.ucar.bean.UcarMemberInfoBean;
import com.quaralix.diandian.ucar.memberdialog.MemberDialogViewModel;
import com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter;
import com.kelin.mvvmlight.command.ReplyCommand;

public class UcarMemberDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 6 to 8 are found by id and have nothing bound to them below.
        sViewsWithIds.put(R.id.ll_ucar_info, 6);
        sViewsWithIds.put(R.id.iv_queren, 7);
        sViewsWithIds.put(R.id.tv_member, 8);
    }
    // views
    public final ImageView confirmImage;
    public final LinearLayout infoLayout;
    private final RelativeLayout memberLayout;
    private final ImageView closeImage;
    public final TextView confirmText;
    public final TextView dailyText;
    public final TextView memberTitle;
    public final TextView remainText;
    public final TextView monthText;
    // variables
    private UcarMemberInfoBean memberBean;
    private MemberDialogViewModel memberViewModel;

    // bit 0x1: bean, 0x2: view model, 0x4: used times, 0x8: remain times, 0x10: daily times, 0x20: full rebind
    private long dirtyFlags = -1L;

    public UcarMemberDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, which updateRegistration(0, ...) uses for the bean.
        super(bindingComponent, root, 1);
        // Nine slots: 0 to 5 are tagged views, and 6 to 8 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.confirmImage = (ImageView) bindings[7];
        this.infoLayout = (LinearLayout) bindings[6];
        this.memberLayout = (RelativeLayout) bindings[0];
        this.memberLayout.setTag(null);
        this.closeImage = (ImageView) bindings[1];
        this.closeImage.setTag(null);
        this.confirmText = (TextView) bindings[5];
        this.confirmText.setTag(null);
        this.dailyText = (TextView) bindings[4];
        this.dailyText.setTag(null);
        this.memberTitle = (TextView) bindings[8];
        this.remainText = (TextView) bindings[3];
        this.remainText.setTag(null);
        this.monthText = (TextView) bindings[2];
        this.monthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings, so a full invalidation rebuilds all
            // three texts and both commands.
            dirtyFlags = 0x20L;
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
        switch (variableId) {
            // Id 28 goes to the bean setter and 29 to the view-model setter. Each setter reports
            // the same id to notifyPropertyChanged.
            case 28:
                setMemberbean((com.quaralix.diandian.ucar.bean.UcarMemberInfoBean) variable);
                return true;
            case 29:
                setMemberviewmode((com.quaralix.diandian.ucar.memberdialog.MemberDialogViewModel) variable);
                return true;
        }
        return false;
    }

    public void setMemberbean(com.quaralix.diandian.ucar.bean.UcarMemberInfoBean memberbean) {
        // Moves slot 0's listener to the new bean, so changes on the previous bean stop reaching
        // onFieldChange.
        updateRegistration(0, memberbean);
        this.memberBean = memberbean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    public UcarMemberInfoBean getMemberbean() {
        return memberBean;
    }

    public void setMemberviewmode(com.quaralix.diandian.ucar.memberdialog.MemberDialogViewModel memberviewmode) {
        // The view model is not registered as an observable, so only this setter marks it dirty.
        this.memberViewModel = memberviewmode;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public MemberDialogViewModel getMemberviewmode() {
        return memberViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0, the bean, is observed; any other slot reports no change.
                return markDirtyForField((UcarMemberInfoBean) object, fieldId);
        }
        return false;
    }

    // maps a changed property of the bean to the dirty bit of the text that shows it
    private boolean markDirtyForField(UcarMemberInfoBean object, int fieldId) {
        // Field id 0 sets the bean bit 0x1, which all three text masks contain, so every text is
        // rebuilt. Each of the other ids sets one text's bit: 12 sets 0x10 (daily), 52 sets 0x8
        // (remain) and 67 sets 0x4 (used). An unknown id returns false, so no rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1;
                }
                return true;
            }
            case 12: {
                synchronized (this) {
                    dirtyFlags |= 16;
                }
                return true;
            }
            case 52: {
                synchronized (this) {
                    dirtyFlags |= 8;
                }
                return true;
            }
            case 67: {
                synchronized (this) {
                    dirtyFlags |= 4;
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
            // Copy and clear under the lock, so a bean change during the pass sets a fresh bit and
            // schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int memberBeangetUsed_times = 0;
        com.quaralix.diandian.ucar.bean.UcarMemberInfoBean memberBean = this.memberBean;
        int memberBeangetDaily_times = 0;
        java.lang.String memberBeanUsed_times = null;
        com.quaralix.diandian.ucar.memberdialog.MemberDialogViewModel memberViewModel = this.memberViewModel;
        SpannableString memberviewmodelSetTextStyleJavaLangStringMemberBeanUsed_timesMemberBeanUsed_timesLenIntegerTostringDec = null;
        SpannableString memberviewmodelSetTextStyleJavaLangStringMemberBeanDaily_timesMemberBeanDaily_timesLenIntegerTostringDec = null;
        java.lang.String memberBeanDaily_times = null;
        int memberBeangetRemain_times = 0;
        SpannableString memberviewmodelSetTextStyleJavaLangStringMemberBeanRemain_timesMemberBeanRemain_timesLenIntegerTostringDec = null;
        java.lang.String memberBeanRemain_times = null;
        ReplyCommand memberViewModelCloseCommand = null;
        ReplyCommand memberViewModelPaySuccessCommand = null;

        // 0x3f covers all six bits, so any pending flag enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x27 combines full rebind 0x20, used times 0x4, view model 0x2 and bean 0x1. A null
            // bean gives 0, producing "本月已使用0次，". The 5 passed to setTextStyle equals the
            // five-character prefix, so for used_times 12 the digits start at index 5; the 2 stays
            // fixed whatever the digit count.
            if ((dirtyFlags & 0x27L) != 0) {
                memberBeangetUsed_times = memberBean != null ? memberBean.getUsed_times() : 0;
                memberBeanUsed_times = ("本月已使用"+ (memberBeangetUsed_times + "") )+"次，";
                // Without a view model the styled text stays null, and that null is what setText
                // receives below.
                if (memberViewModel != null) {
                    memberviewmodelSetTextStyleJavaLangStringMemberBeanUsed_timesMemberBeanUsed_timesLenIntegerTostringDec = memberViewModel.setTextStyle(memberBeanUsed_times, 5, 2);
                }
            }
            // 0x22 is only the full-rebind and view-model bits, because bean changes never affect
            // the commands.
            if ((dirtyFlags & 0x22L) != 0) {

                if (memberViewModel != null) {
                    memberViewModelCloseCommand = memberViewModel.closeCommand;
                    memberViewModelPaySuccessCommand = memberViewModel.paySuccessCommand;
                }
            }
            // 0x33 combines 0x20, daily 0x10, 0x2 and 0x1. As above, 5 matches the prefix "每日可使用"
            // and the 1 is fixed.
            if ((dirtyFlags & 0x33L) != 0) {
                memberBeangetDaily_times = memberBean != null ? memberBean.getDaily_times() : 0;
                memberBeanDaily_times = ("每日可使用"+ (memberBeangetDaily_times + "") )+"次";
                if (memberViewModel != null) {
                    memberviewmodelSetTextStyleJavaLangStringMemberBeanDaily_timesMemberBeanDaily_timesLenIntegerTostringDec = memberViewModel.setTextStyle(memberBeanDaily_times, 5, 1);
                }
            }
            // 0x2b combines 0x20, remain 0x8, 0x2 and 0x1. Here the prefix "剩余有效使用次数" is eight
            // characters, matching the 8 passed on.
            if ((dirtyFlags & 0x2bL) != 0) {
                memberBeangetRemain_times = memberBean != null ? memberBean.getRemain_times() : 0;
                memberBeanRemain_times = ("剩余有效使用次数"+ (memberBeangetRemain_times + "") )+"次";
                if (memberViewModel != null) {
                    memberviewmodelSetTextStyleJavaLangStringMemberBeanRemain_timesMemberBeanRemain_timesLenIntegerTostringDec = memberViewModel.setTextStyle(memberBeanRemain_times, 8, 1);
                }
            }
        }

        // Runs only on the view-model or full-rebind bits, never on bean changes alone.
        if ((dirtyFlags & 0x22L) != 0) {
            ViewBindingAdapter.clickCommand(this.closeImage, memberViewModelCloseCommand);
            ViewBindingAdapter.clickCommand(this.confirmText, memberViewModelPaySuccessCommand);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // Uses the same mask as the computation above, so a text is set only in a pass that
            // built its value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dailyText, memberviewmodelSetTextStyleJavaLangStringMemberBeanDaily_timesMemberBeanDaily_timesLenIntegerTostringDec);
        }
        if ((dirtyFlags & 0x2bL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remainText, memberviewmodelSetTextStyleJavaLangStringMemberBeanRemain_timesMemberBeanRemain_timesLenIntegerTostringDec);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.monthText, memberviewmodelSetTextStyleJavaLangStringMemberBeanUsed_timesMemberBeanUsed_timesLenIntegerTostringDec);
        }
    }

    public static UcarMemberDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static UcarMemberDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates layout dialog_ucar_member and lets DataBindingUtil return the binding for its
        // root.
        return (UcarMemberDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_ucar_member, root, attachToRoot, bindingComponent);
    }

    public static UcarMemberDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static UcarMemberDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_ucar_member, null, false), bindingComponent);
    }

    public static UcarMemberDialogBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static UcarMemberDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for this layout, reporting the tag it found.
        if (!"layout/dialog_ucar_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UcarMemberDialogBinding(bindingComponent, view);
    }
}
