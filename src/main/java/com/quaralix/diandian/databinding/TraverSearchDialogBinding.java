/*
 * Binds the travel search dialog to a TraverSearchViewModel by wiring four of its commands to
 * click handlers on the time-type row, search button, start text and confirm text. The constructor
 * maps twelve views, seven of them found by id, and requests a full pass; setViewModel sets bit
 * 0x1 and requests another. executeBindings snapshots and clears the flags under the lock and, on
 * either bit, reads the commands from the model, leaving them null when the model is null. The
 * radio group, its buttons, the images and the end text are exposed to callers but get nothing
 * bound here.
 */
package com.quaralix.diandian.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.traver.viewmodel.TraverSearchViewModel;
import com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter;
import com.kelin.mvvmlight.command.ReplyCommand;

public class TraverSearchDialogBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 5 to 11 are views found by id. The constructor does not clear their tags, since
        // they carry no binding tags.
        sViewsWithIds.put(R.id.iv_start, 5);
        sViewsWithIds.put(R.id.iv_end, 6);
        sViewsWithIds.put(R.id.tv_end, 7);
        sViewsWithIds.put(R.id.rg_searchTimeType, 8);
        sViewsWithIds.put(R.id.rb_oneHour, 9);
        sViewsWithIds.put(R.id.rb_today, 10);
        sViewsWithIds.put(R.id.rb_tomorrow, 11);
    }
    // views
    public final ImageView endImage;
    public final ImageView startImage;
    private final LinearLayout rootLayout;
    private final RelativeLayout timeTypeLayout;
    private final Button searchButton;
    public final RadioButton oneHourRadio;
    public final RadioButton todayRadio;
    public final RadioButton tomorrowRadio;
    public final RadioGroup searchTypeGroup;
    public final TextView startText;
    public final TextView endText;
    public final TextView confirmText;
    // variables
    private TraverSearchViewModel viewModel;

    // bit 0x1: view model changed, bit 0x2: full rebind
    private long dirtyFlags = -1L;

    public TraverSearchDialogBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 0 to 4 are tagged views, and 5 to 11 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.endImage = (ImageView) bindings[6];
        this.startImage = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeTypeLayout = (RelativeLayout) bindings[3];
        this.timeTypeLayout.setTag(null);
        this.searchButton = (Button) bindings[4];
        this.searchButton.setTag(null);
        this.oneHourRadio = (RadioButton) bindings[9];
        this.todayRadio = (RadioButton) bindings[10];
        this.tomorrowRadio = (RadioButton) bindings[11];
        this.searchTypeGroup = (RadioGroup) bindings[8];
        this.startText = (TextView) bindings[1];
        this.startText.setTag(null);
        this.endText = (TextView) bindings[7];
        this.confirmText = (TextView) bindings[2];
        this.confirmText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask used by every check in executeBindings, so a full
            // invalidation re-attaches all four commands.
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
        switch (variableId) {
            // Id 68 is the only variable; it is also the id passed to notifyPropertyChanged in
            // setViewModel.
            case 68:
                setViewModel((TraverSearchViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(TraverSearchViewModel viewModel) {
        // Assigning before flagging means whichever pass consumes bit 0x1 sees this model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    public TraverSearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reset inside the lock, so a later setViewModel is never cleared by a pass that read
            // the old model.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TraverSearchViewModel viewModel = this.viewModel;
        ReplyCommand viewModelTimeTypeCommand = null;
        ReplyCommand viewModelSearchCommand = null;
        ReplyCommand viewModelStartCommand = null;
        ReplyCommand viewModelConfirmCommand = null;

        // Only commands are read from the model. No view text or state depends on its values, so a
        // rebind changes nothing else.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelSearchCommand = viewModel.searchCommand;
                viewModelTimeTypeCommand = viewModel.timeTypeCommand;
                viewModelStartCommand = viewModel.startCommand;
                viewModelConfirmCommand = viewModel.confirmCommand;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Each click target gets its own command; with a null model all four receive null.
            ViewBindingAdapter.clickCommand(this.timeTypeLayout, viewModelTimeTypeCommand);
            ViewBindingAdapter.clickCommand(this.searchButton, viewModelSearchCommand);
            ViewBindingAdapter.clickCommand(this.startText, viewModelStartCommand);
            ViewBindingAdapter.clickCommand(this.confirmText, viewModelConfirmCommand);
        }
    }

    public static TraverSearchDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TraverSearchDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates layout dialog_traver_search and lets DataBindingUtil return the binding for its
        // root.
        return (TraverSearchDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_traver_search, root, attachToRoot, bindingComponent);
    }

    public static TraverSearchDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TraverSearchDialogBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_traver_search, null, false), bindingComponent);
    }

    public static TraverSearchDialogBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TraverSearchDialogBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Refuses a view inflated from a different layout. The exception message carries the tag
        // that was actually found.
        if (!"layout/dialog_traver_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TraverSearchDialogBinding(bindingComponent, view);
    }
}
