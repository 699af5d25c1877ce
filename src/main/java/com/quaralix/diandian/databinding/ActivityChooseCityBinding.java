/*
 * Binds the activity_choose_city layout to a ChooseCityViewModel. It wires the model's
 * searchCommand to the city edit text and its closeCommand to clicks on the choose text.
 * setViewModel records a dirty bit and requests a rebind, and executeBindings then reads both
 * commands from the current model and hands them to the edit-text and click adapters in one step.
 * The view model is not observed, so commands replaced inside it reach the views only after
 * setViewModel or invalidateAll. The static factories inflate the layout or check the tag of an
 * existing view before the constructor maps its views.
 */
package com.quaralix.diandian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.cityaddress.choosecity.ChooseCityViewModel;
import com.kelin.mvvmlight.bindingadapter.edittext.ViewBindingAdapter;
import com.kelin.mvvmlight.command.ReplyCommand;

import me.yokeyword.indexablerv.IndexableLayout;

public class ActivityChooseCityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the indexable list is registered by id, at slot 3. Slot 0 is the root and slots 1
        // and 2 hold the two text views, which makes the 4 entries passed to mapBindings.
        sViewsWithIds.put(R.id.indexLayout, 3);
    }

    public final AppCompatEditText cityEditText;
    public final IndexableLayout indexableLayout;
    private final LinearLayout rootLayout;
    public final TextView chooseText;
    private ChooseCityViewModel viewModel;
    /**
     * 0x1 marks a new view model and 0x2 a full invalidation. The constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1;

    public ActivityChooseCityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cityEditText = (AppCompatEditText) bindings[2];
        this.cityEditText.setTag(null);
        this.indexableLayout = (IndexableLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chooseText = (TextView) bindings[1];
        this.chooseText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
        
            // Only id 68 is accepted, the same id that setViewModel notifies. Any other id returns
            // false without touching state.
            case 68 :
                setViewModel((ChooseCityViewModel) variable);
        
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(ChooseCityViewModel ViewModel) {
        // There is no updateRegistration call, so only replacing the model, not changes inside it,
        // marks the binding dirty.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public ChooseCityViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a concurrent setViewModel leaves its bit
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChooseCityViewModel viewModel = this.viewModel;
        ReplyCommand<String> viewModelSearchCommand = null;
        ReplyCommand viewModelCloseCommand = null;

        // Either bit passes the 0x3 mask; for example, a full invalidation gives 0x2 & 0x3 = 2.
        // Both commands are therefore always read and applied together.
        if ((dirtyFlags & 0x3L) != 0) {

        // A null view model leaves both commands null, and those nulls are still passed to the
        // adapters below.
        if (viewModel != null) {
            // read viewModel.searchCommand
            viewModelSearchCommand = viewModel.searchCommand;
            // read viewModel.closeCommand
            viewModelCloseCommand = viewModel.closeCommand;
        }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The first two command slots get null and searchCommand fills the third. The next
            // line uses the fully qualified name because the imported ViewBindingAdapter is the
            // edit-text one, not the view one that provides clickCommand.
            ViewBindingAdapter.editTextCommand(this.cityEditText, (ReplyCommand) null, (ReplyCommand) null, viewModelSearchCommand);
            com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.chooseText, viewModelCloseCommand);
        }
    }

    public static ActivityChooseCityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseCityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChooseCityBinding)DataBindingUtil.inflate(inflater, R.layout.activity_choose_city, root, attachToRoot, bindingComponent);
    }
    public static ActivityChooseCityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseCityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_choose_city, null, false), bindingComponent);
    }
    public static ActivityChooseCityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityChooseCityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root, including one with a null tag, by
        // throwing a RuntimeException.
        if (!"layout/activity_choose_city_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseCityBinding(bindingComponent, view);
    }
}
