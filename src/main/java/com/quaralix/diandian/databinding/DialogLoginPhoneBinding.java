/*
 * Connects the phone-login dialog layout to a LoginViewModel. It finds four tagged views, and
 * whenever the view model is set or everything is invalidated, it rebinds three view-model
 * commands onto them. Setting the variable marks a dirty bit and requestRebind schedules
 * executeBindings, which takes and clears the bits under a lock before touching any view.
 * Instances come from the static inflate and bind methods, which check the root tag before
 * constructing.
 */
package com.quaralix.diandian.databinding;

import com.quaralix.diandian.login.phone.LoginViewModel;

public class DialogLoginPhoneBinding extends android.databinding.ViewDataBinding {
    
    /**
     * There are no included layouts, and because sViewsWithIds is null no view is found by id, so
     * all four views are located through their binding tags.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView getCodeText;
    public final android.support.v7.widget.AppCompatEditText phoneEdit;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView submitText;
    // variables
    private LoginViewModel viewModel;
    /**
     * Dirty bits: 0x1 means the view model was replaced and 0x2 means full invalidation. Starting
     * at -1L marks everything pending until the constructor's invalidateAll overwrites it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public DialogLoginPhoneBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 0 passed up means this binding observes no observable objects, so onFieldChange
        // never has a field to react to.
        super(bindingComponent, root, 0);
        // Fills four slots by tag: 0 is the root layout, 1 the submit text, 2 the phone edit and 3
        // the code text. Each view's tag is then cleared with setTag(null).
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, sViewsWithIds);
        this.getCodeText = (android.widget.TextView) bindings[3];
        this.getCodeText.setTag(null);
        this.phoneEdit = (android.support.v7.widget.AppCompatEditText) bindings[2];
        this.phoneEdit.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitText = (android.widget.TextView) bindings[1];
        this.submitText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 68 is the id under which the view model variable is known; any other id is left
        // unhandled and reported with false.
        if (68 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Marking 0x1 before requestRebind makes the next executeBindings see the change, and
            // the lock keeps this OR from interleaving with the read-and-clear there.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public LoginViewModel getViewModel() {
        return viewModel;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final LoginViewModel viewModel = this.viewModel;
        com.kelin.mvvmlight.command.ReplyCommand viewModelNextCommand = null;
        com.kelin.mvvmlight.command.ReplyCommand viewModelCloseCommand = null;
        com.kelin.mvvmlight.command.ReplyCommand<String> viewModelPhoneChangedCommand = null;

        // Both checks test 0x3, so either a new view model or invalidateAll rebinds all three
        // commands; with a null view model the commands stay null and null is handed to the
        // adapters.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.nextCommand
                    viewModelNextCommand = viewModel.nextCommand;
                    // read viewModel.closeCommand
                    viewModelCloseCommand = viewModel.closeCommand;
                    // read viewModel.phoneChangedCommand
                    viewModelPhoneChangedCommand = viewModel.phoneChangedCommand;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The code text triggers nextCommand and the submit text triggers closeCommand; only
            // the last command slot of the edit-text adapter is filled, with the phone-changed
            // command.
            com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.getCodeText, viewModelNextCommand);
            com.kelin.mvvmlight.bindingadapter.edittext.ViewBindingAdapter.editTextCommand(this.phoneEdit, (com.kelin.mvvmlight.command.ReplyCommand)null, (com.kelin.mvvmlight.command.ReplyCommand)null, viewModelPhoneChangedCommand);
            com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.submitText, viewModelCloseCommand);
        }
    }
    public static DialogLoginPhoneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogLoginPhoneBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogLoginPhoneBinding)android.databinding.DataBindingUtil.inflate(inflater, com.quaralix.diandian.R.layout.dialog_login_phone, root, attachToRoot, bindingComponent);
    }
    public static DialogLoginPhoneBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogLoginPhoneBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then relies on bind to check the tag,
        // whereas the overload above lets DataBindingUtil build the binding.
        return bind(inflater.inflate(com.quaralix.diandian.R.layout.dialog_login_phone, null, false), bindingComponent);
    }
    public static DialogLoginPhoneBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DialogLoginPhoneBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying exactly this layout's tag is accepted; any other view, including an
        // untagged one, makes bind throw.
        if (!"layout/dialog_login_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogLoginPhoneBinding(bindingComponent, view);
    }
}
