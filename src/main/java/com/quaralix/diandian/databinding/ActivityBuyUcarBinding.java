/*
 * Binds the activity_buy_ucar layout to two variables: an ObservableBoolean that shows or hides
 * the root layout, and a BuyUcarViewModel whose commitCommand handles clicks on the buy text. Each
 * setter records a dirty bit and requests a rebind. executeBindings then reads the bits,
 * recomputes only the outputs whose inputs changed, and applies them to the views. The
 * ObservableBoolean is registered as local field 0, so its later value changes come back through
 * onFieldChange and mark the same bit as replacing it. The view model is not registered, so the
 * click command refreshes only when setUcarmode or invalidateAll runs again.
 */
package com.quaralix.diandian.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.ucar.activity.buy.BuyUcarViewModel;
import com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter;
import com.kelin.mvvmlight.command.ReplyCommand;

public class ActivityBuyUcarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Registered views take slots 2 to 8. Slot 0 is the root and slot 1, the buy text, is
        // found without an id entry, which gives the 9 entries passed to mapBindings.
        sViewsWithIds.put(R.id.sc_month_card, 2);
        sViewsWithIds.put(R.id.img_ucar_head, 3);
        sViewsWithIds.put(R.id.ly_ucar_info, 4);
        sViewsWithIds.put(R.id.rl_submit, 5);
        sViewsWithIds.put(R.id.rg_available, 6);
        sViewsWithIds.put(R.id.rb_available_now, 7);
        sViewsWithIds.put(R.id.rb_available_next, 8);
    }

    public final RadioButton availableNextRadio;
    public final RadioButton availableNowRadio;
    public final RadioGroup availableGroup;
    public final TextView buyText;
    public final ImageView headImage;
    public final LinearLayout infoLayout;
    private final RelativeLayout rootLayout;
    public final RelativeLayout submitLayout;
    public final ScrollView scrollView;
    private ObservableBoolean canBuyUcar;
    private BuyUcarViewModel ucarMode;
    /**
     * Bit 0x1 marks canBuyUcar, 0x2 marks ucarMode and 0x4 marks a full invalidation. The initial
     * -1 holds only until the constructor's invalidateAll sets 0x4.
     */
    private long dirtyFlags = -1;

    public ActivityBuyUcarBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, which canBuyUcar uses at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.headImage = (ImageView) bindings[3];
        this.infoLayout = (LinearLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.availableNextRadio = (RadioButton) bindings[8];
        this.availableNowRadio = (RadioButton) bindings[7];
        this.availableGroup = (RadioGroup) bindings[6];
        this.submitLayout = (RelativeLayout) bindings[5];
        this.scrollView = (ScrollView) bindings[2];
        this.buyText = (TextView) bindings[1];
        this.buyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidation bit is set. Both masks in executeBindings include 0x4, so
            // every output is recomputed.
            dirtyFlags = 0x4L;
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
        // Ids 6 and 65 must match the ids the setters pass to notifyPropertyChanged. An unknown id
        // leaves state unchanged and returns false, and an object of the wrong type makes the cast
        // throw ClassCastException.
        switch (variableId) {
        
            case 6 :
                setCanbuyucar((ObservableBoolean) variable);
                break;
            case 65 :
                setUcarmode((BuyUcarViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setCanbuyucar(ObservableBoolean Canbuyucar) {
        // Points local field 0 at the new object, so its later changes reach onFieldChange.
        updateRegistration(0, Canbuyucar);
        this.canBuyUcar = Canbuyucar;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public ObservableBoolean getCanbuyucar() {
        return canBuyUcar;
    }
    public void setUcarmode(BuyUcarViewModel Ucarmode) {
        this.ucarMode = Ucarmode;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public BuyUcarViewModel getUcarmode() {
        return ucarMode;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other index returns false and triggers no rebind.
        switch (localFieldId) {
                case 0 :
                    return onCanBuyUcarChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onCanBuyUcarChanged(ObservableBoolean CanBuyUcar, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets the same 0x1 bit as setCanbuyucar. It returns true so the framework
            // schedules a rebind. Other field ids return false.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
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
            // Snapshots and clears the flags under the lock, so setters running concurrently add
            // bits for the next pass instead of having them wiped after this read.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int canbuyucarViewVISIBLEViewGONE = 0;
        ObservableBoolean canbuyucar = canBuyUcar;
        BuyUcarViewModel ucarmode = ucarMode;
        ReplyCommand ucarmodeCommitCommand = null;

        // 0x5 matches a changed canBuyUcar or a full invalidation. For example, flags of 0x1 give
        // 0x1 & 0x5 = 1, so visibility is recomputed, while 0x1 & 0x6 = 0 leaves the click command
        // alone.
        if ((dirtyFlags & 0x5L) != 0) {
                boolean canbuyucarGet = false;
                if (canbuyucar != null) {
                    // read canbuyucar.get()
                    canbuyucarGet = canbuyucar.get();
                }
                // A null ObservableBoolean counts as false, so the root gets 8 (View.GONE); true
                // gives 0 (View.VISIBLE).
                canbuyucarViewVISIBLEViewGONE = canbuyucarGet ? 0 : 8;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model the command stays null, and that null is still passed to
                // the click adapter below.
                if (ucarmode != null) {
                    // read ucarmode.commitCommand
                    ucarmodeCommitCommand = ucarmode.commitCommand;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Hides or shows the whole root layout, not only the submit area.
            this.rootLayout.setVisibility(canbuyucarViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapter.clickCommand(this.buyText, ucarmodeCommitCommand);
        }
    }

    public static ActivityBuyUcarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBuyUcarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityBuyUcarBinding)DataBindingUtil.inflate(inflater, R.layout.activity_buy_ucar, root, attachToRoot, bindingComponent);
    }
    public static ActivityBuyUcarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBuyUcarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_buy_ucar, null, false), bindingComponent);
    }
    public static ActivityBuyUcarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBuyUcarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as this layout's root, including one with a null tag, by
        // throwing a RuntimeException.
        if (!"layout/activity_buy_ucar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBuyUcarBinding(bindingComponent, view);
    }
}
