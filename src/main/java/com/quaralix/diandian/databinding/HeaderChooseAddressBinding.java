/*
 * Keeps the views of the header_choose_address layout in step with a ChooseAddressViewModel: a
 * query edit box, a cancel label and a city label. Setting the view model, or a change reported by
 * its chooseAddress bean, sets bits in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits, reads only the values whose bits are set and pushes them into the
 * views. Text typed into the edit box flows the other way, through queryWordWatcher into the
 * bean's queryWord. The bean is registered again as observed field 0 on each binding pass, so its
 * property changes come back through onFieldChange.
 */
package com.quaralix.diandian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.cityaddress.bean.ChooseAddressBean;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressViewModel;
import com.kelin.mvvmlight.bindingadapter.edittext.ViewBindingAdapter;
import com.kelin.mvvmlight.command.ReplyCommand;

public class HeaderChooseAddressBinding extends ViewDataBinding {

    /**
     * No included layouts and no views looked up by id, so each bound view is found through its
     * binding tag in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final AppCompatEditText queryWordEdit;
    private final RelativeLayout rootLayout;
    public final TextView cancelText;
    public final TextView cityText;
    // variables
    private ChooseAddressViewModel viewModel;
    // writes the edited text back into viewModel.chooseAddress.queryWord
    private InverseBindingListener queryWordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The current text of the box reaches the bean only when both viewModel and its
            // chooseAddress are non-null; otherwise the edit is dropped and the bean keeps its old
            // value.
            String queryWordEditandroidTextAttrChanged = TextViewBindingAdapter.getTextString(queryWordEdit);
            // viewModel.chooseAddress != null
            boolean viewModelChooseAddressJavaLangObjectNull = false;
            // viewModel
            ChooseAddressViewModel viewModel = HeaderChooseAddressBinding.this.viewModel;
            // viewModel.chooseAddress
            ChooseAddressBean viewModelChooseAddress = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // read viewModel.chooseAddress
                viewModelChooseAddress = viewModel.chooseAddress;
                viewModelChooseAddressJavaLangObjectNull = (viewModelChooseAddress) != (null);
                if (viewModelChooseAddressJavaLangObjectNull) {
                    // read viewModel.chooseAddress.queryWord.set(java.lang.String)
                    viewModelChooseAddress.setQueryWord(queryWordEditandroidTextAttrChanged);
                }
            }
        }
    };
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x10. Bits:
     * 0x1 whole bean changed, 0x2 viewModel was set, 0x4 bean field id 8, 0x8 bean field id 50,
     * 0x10 full rebind.
     */
    private long mDirtyFlags = -1;

    public HeaderChooseAddressBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observed local fields; slot 0 is the chooseAddress bean registered
        // in executeBindings.
        super(bindingComponent, root, 1);
        // Builds an array of the four tagged views indexed by tag number: 0 the root layout, 1 the
        // city text, 2 the cancel text, 3 the query box.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.queryWordEdit = (AppCompatEditText) bindings[3];
        // The binding tags are only needed for the lookup above, so each one is cleared once its
        // view is stored.
        this.queryWordEdit.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelText = (TextView) bindings[2];
        this.cancelText.setTag(null);
        this.cityText = (TextView) bindings[1];
        this.cityText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds every view and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough because every mask tested in executeBindings contains
            // 0x10.
            mDirtyFlags = 0x10L;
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
        // Only variable id 68 belongs to this layout; any other id returns false so the caller
        // knows it was not taken.
        if (68 == variableId) {
            setViewModel((ChooseAddressViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ChooseAddressViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 is in every mask except 0x10, so a new view model re-reads the bean, both
            // texts and the three commands, but the watcher is not attached a second time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    public ChooseAddressViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the chooseAddress bean registered in executeBindings; no other
                // slot exists.
                return onBeanChanged((ChooseAddressBean) object, fieldId);
        }
        return false;
    }

    private boolean onBeanChanged(ChooseAddressBean Bean, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole bean changed; bit 0x1 lies in masks 0x17 and 0x1b, so
            // both city and query word are re-read.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Bit 0x4 lies in mask 0x17 but not in 0x1b, so field id 8 refreshes the city text
            // alone.
            case 8: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Bit 0x8 lies in mask 0x1b but not in 0x17, so field id 50 refreshes the query text
            // alone.
            case 50: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
        // Takes and clears the pending bits under the lock; bits set while this pass runs stay for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanCity = null;
        java.lang.String beanQueryWord = null;
        ReplyCommand viewModelChooseCityCommand = null;
        ReplyCommand viewModelFinishCommand = null;
        ReplyCommand<java.lang.String> viewModelQueryCommand = null;
        ChooseAddressViewModel viewModel = this.viewModel;
        ChooseAddressBean bean = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // read viewModel.chooseAddress
            bean = (viewModel != null) ? viewModel.chooseAddress : null;
            // Registers the current bean, or none when it is null, as local field 0 so its
            // property changes arrive in onFieldChange.
            updateRegistration(0, bean);


            // Example: with only bit 0x8 set, mask 0x17 fails, so city is not read, and cityText
            // is not written either because the final write tests the same mask.
            if (((dirtyFlags & 0x17L) != 0) && (bean != null)) {
                // read viewModel.chooseAddress.city
                beanCity = bean.getCity();
            }
            if (((dirtyFlags & 0x1bL) != 0) && (bean != null)) {
                // read viewModel.chooseAddress.queryWord
                beanQueryWord = bean.getQueryWord();
            }

            // The three commands come from the view model alone, so they are re-read only on a new
            // view model or a full rebind (mask 0x12).
            if (((dirtyFlags & 0x12L) != 0) && (viewModel != null)) {
                // read viewModel.chooseCityCommand
                viewModelChooseCityCommand = viewModel.chooseCityCommand;
                // read viewModel.finishCommand
                viewModelFinishCommand = viewModel.finishCommand;
                // read viewModel.queryCommand
                viewModelQueryCommand = viewModel.queryCommand;
            }
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // With a null view model or bean, beanQueryWord stays null and that null is what the
            // box receives.
            TextViewBindingAdapter.setText(this.queryWordEdit, beanQueryWord);
        }
        // Only a full rebind carries 0x10, so the watcher is attached on the first pass after
        // construction and not on later passes.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.queryWordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, queryWordWatcher);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The query command fills the adapter's third command slot; the first two are passed
            // as null.
            ViewBindingAdapter.editTextCommand(this.queryWordEdit,
                    (ReplyCommand) null,
                    (ReplyCommand) null,
                    viewModelQueryCommand);
            // Written with its full name because the imported ViewBindingAdapter name already
            // refers to the edit-text adapter.
            com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.cancelText, viewModelFinishCommand);
            com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.cityText, viewModelChooseCityCommand);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            TextViewBindingAdapter.setText(this.cityText, beanCity);
        }
    }


    public static HeaderChooseAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderChooseAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.header_choose_address, root, attachToRoot, bindingComponent);
    }

    public static HeaderChooseAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderChooseAddressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then binds the new root through the tag check
        // below.
        return bind(inflater.inflate(R.layout.header_choose_address, null, false), bindingComponent);
    }

    public static HeaderChooseAddressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HeaderChooseAddressBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's tag is rejected, so a binding never maps the
        // views of another layout.
        if (!"layout/header_choose_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderChooseAddressBinding(bindingComponent, view);
    }


}
