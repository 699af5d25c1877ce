/*
 * Connects the verification-code dialog layout to a VerCodeViewModel. The static inflate and bind
 * methods produce an instance, and the constructor looks up the six views and schedules a first
 * pass. setViewModel sets a dirty bit and asks for another pass. executeBindings takes and clears
 * the dirty flags under the object lock. When either bit is set, it attaches the model's four
 * commands: three to click handlers and one to the edit text. A null model yields null for all
 * four commands.
 */
package com.quaralix.diandian.databinding;

import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.login.vercode.VerCodeViewModel;
import com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter;
import com.kelin.mvvmlight.command.ReplyCommand;

public class LoginVerCodeDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the tip view's id to slot 5 of the bindings array. Views listed here are found by id
     * rather than by a binding tag, which is why tipText is never given setTag(null).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_tip, 5);
    }
    // views
    public final TextView getCodeText;
    public final TextView confirmText;
    public final AppCompatEditText codeEdit;
    private final LinearLayout contentLayout;
    private final ImageView closeImage;
    public final TextView tipText;
    // variables
    private VerCodeViewModel viewModel;

    // bit 0x1: view model changed, bit 0x2: full rebind
    private long dirtyFlags = -1L;

    public LoginVerCodeDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 to 4 hold the tagged views that get commands below, and slot 5 holds
        // tipText from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.getCodeText = (TextView) bindings[4];
        this.getCodeText.setTag(null);
        this.confirmText = (TextView) bindings[2];
        this.confirmText.setTag(null);
        this.codeEdit = (AppCompatEditText) bindings[3];
        this.codeEdit.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.closeImage = (ImageView) bindings[1];
        this.closeImage.setTag(null);
        this.tipText = (TextView) bindings[5];
        setRootTag(root);
        // Starts from the full-rebind bit so the first executeBindings attaches commands even
        // before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x2 alone is enough, because every check in
            // executeBindings uses mask 0x3.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 start value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 68 is accepted; it is the same id reported by notifyPropertyChanged
            // in setViewModel. Every other id returns false so the caller knows the variable does
            // not belong here.
            case 68:
                setViewModel((VerCodeViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(VerCodeViewModel viewModel) {
        // Stored before the dirty bit is set, so a pass triggered by the flag always reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    public VerCodeViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (it passes 0), so no field change ever
        // needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and reset under the lock, so a setViewModel arriving mid-pass sets a fresh bit and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VerCodeViewModel viewModel = this.viewModel;
        ReplyCommand viewModelCloseCommand = null;
        ReplyCommand viewModelLoginCommand = null;
        ReplyCommand viewModelResendCommand = null;
        ReplyCommand<String> viewModelCodeCommand = null;

        // Mask 0x3 covers both the model bit and the full-rebind bit; with a null model the four
        // commands stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelCloseCommand = viewModel.closeCommand;
                viewModelLoginCommand = viewModel.loginCommand;
                viewModelResendCommand = viewModel.resendCommand;
                viewModelCodeCommand = viewModel.codeCommand;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapter.clickCommand(this.getCodeText, viewModelLoginCommand);
            ViewBindingAdapter.clickCommand(this.confirmText, viewModelResendCommand);
            // The two null arguments leave the other edit-text command slots empty; only the code
            // command is passed.
            com.kelin.mvvmlight.bindingadapter.edittext.ViewBindingAdapter.editTextCommand(this.codeEdit, (ReplyCommand) null, (ReplyCommand) null, viewModelCodeCommand);
            ViewBindingAdapter.clickCommand(this.closeImage, viewModelCloseCommand);
        }
    }

    public static LoginVerCodeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LoginVerCodeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates dialog_login_ver_code and returns the binding attached to its
        // root.
        return (LoginVerCodeDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_login_ver_code, root, attachToRoot, bindingComponent);
    }

    public static LoginVerCodeDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LoginVerCodeDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root's tag through bind.
        return bind(inflater.inflate(R.layout.dialog_login_ver_code, null, false), bindingComponent);
    }

    public static LoginVerCodeDialogBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LoginVerCodeDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag. Any other view, or one with no tag, is
        // rejected with the actual tag in the message.
        if (!"layout/dialog_login_ver_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginVerCodeDialogBinding(bindingComponent, view);
    }
}
