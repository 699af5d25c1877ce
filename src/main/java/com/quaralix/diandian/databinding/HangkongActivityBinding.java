/*
 * Binds the airport order screen layout to three variables. An OrderAmountBean decides whether the
 * bottom part is shown, an observable OrderMapParams supplies the address and destination texts,
 * and an AirportOrderViewModel supplies five click commands. Setters and change callbacks from the
 * observed params set bits in mDirtyFlags; executeBindings copies and clears them under a lock and
 * refreshes only the views whose mask intersects the copied bits. Views registered in
 * sViewsWithIds are exposed to callers but never written here, and construction goes through
 * inflate or bind, which verify the root tag.
 */
package com.quaralix.diandian.databinding;

import com.quaralix.diandian.R;
import com.quaralix.diandian.hangkong.AirportOrderViewModel;
import com.quaralix.diandian.hangkong.bean.OrderMapParams;
import com.quaralix.diandian.main.bean.OrderAmountBean;

public class HangkongActivityBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    
    /**
     * Views found by resource id rather than by binding tag, mapped to slots 10 through 16 of the
     * 17-slot array; slots 0 to 9 hold the tagged views.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.abl_tab, 10);
        sViewsWithIds.put(R.id.tab_layout, 11);
        sViewsWithIds.put(R.id.ly_root_header, 12);
        sViewsWithIds.put(R.id.tv_setOutTime, 13);
        sViewsWithIds.put(R.id.img_phone, 14);
        sViewsWithIds.put(R.id.edt_phone, 15);
        sViewsWithIds.put(R.id.tv_amount, 16);
    }
    // views
    public final android.support.design.widget.AppBarLayout appBarLayout;
    public final android.widget.Button button;
    public final android.widget.EditText etPhone;
    public final android.widget.ImageView imageView;
    public final android.widget.ImageView imgPhone;
    public final android.widget.LinearLayout lyRootHeader;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout firstLayout;
    private final android.widget.LinearLayout secondLayout;
    private final android.widget.TextView addressText;
    private final android.widget.LinearLayout thirdLayout;
    private final android.widget.TextView destinationText;
    private final android.view.View divider;
    private final android.widget.LinearLayout bottomLayout;
    public final android.support.design.widget.TabLayout tabLayout;
    public final android.widget.TextView tvAmount;
    public final android.widget.TextView tvSetOutTime;
    // variables
    private OrderAmountBean amount;
    private OrderMapParams params;
    private AirportOrderViewModel viewModel;
    /**
     * Bits: 0x1 means params was replaced or all its properties changed, 0x2 amount, 0x4 view
     * model, 0x8 params property 53, 0x10 params property 14 and 0x20 full invalidation. The masks
     * in executeBindings combine these; for example, 0x29 is 0x1|0x8|0x20.
     */
    private long mDirtyFlags = -1L;

    public HangkongActivityBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 reserves one observer slot, which params uses under local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, includes, sViewsWithIds);
        // Id-mapped views such as this one skip setTag(null); only views located by tag have their
        // tag cleared.
        this.appBarLayout = (android.support.design.widget.AppBarLayout) bindings[10];
        this.button = (android.widget.Button) bindings[1];
        this.button.setTag(null);
        this.etPhone = (android.widget.EditText) bindings[15];
        this.imageView = (android.widget.ImageView) bindings[7];
        this.imageView.setTag(null);
        this.imgPhone = (android.widget.ImageView) bindings[14];
        this.lyRootHeader = (android.widget.LinearLayout) bindings[12];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLayout = (android.widget.LinearLayout) bindings[2];
        this.firstLayout.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[3];
        this.secondLayout.setTag(null);
        this.addressText = (android.widget.TextView) bindings[4];
        this.addressText.setTag(null);
        this.thirdLayout = (android.widget.LinearLayout) bindings[5];
        this.thirdLayout.setTag(null);
        this.destinationText = (android.widget.TextView) bindings[6];
        this.destinationText.setTag(null);
        this.divider = (android.view.View) bindings[8];
        this.divider.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[9];
        this.bottomLayout.setTag(null);
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[11];
        this.tvAmount = (android.widget.TextView) bindings[16];
        this.tvSetOutTime = (android.widget.TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while any bit, including one set by a params callback, has not yet been consumed
        // by executeBindings.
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
        if (3 == variableId) {
            setAmount((OrderAmountBean) variable);
        }
        else if (44 == variableId) {
            setParams((OrderMapParams) variable);
        }
        else if (68 == variableId) {
            setViewModel((AirportOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * amount is not observed, so only calling this setter again updates the bottom visibility.
     */
    public void setAmount(OrderAmountBean amount) {
        this.amount = amount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public OrderAmountBean getAmount() {
        return amount;
    }
    public void setParams(OrderMapParams params) {
        // Registering first moves the slot-0 listener from the old params to the new one, so later
        // property changes on it arrive through onFieldChange.
        updateRegistration(0, params);
        this.params = params;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public OrderMapParams getParams() {
        return params;
    }
    public void setViewModel(AirportOrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    public AirportOrderViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; a true result tells the base class the change needs a
                // rebind.
                return onParamsChanged((OrderMapParams) object, fieldId);
        }
        return false;
    }
    private boolean onParamsChanged(OrderMapParams params, int fieldId) {
        // Property id 0 means every property changed and dirties the whole-params bit, while 53
        // and 14 dirty narrower bits so that only one text is refreshed. Any other id returns
        // false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 53: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        // Computed up front: GONE when amount is null and VISIBLE otherwise. When neither 0x2 nor
        // 0x20 is set it defaults to VISIBLE, but the views below are then left untouched anyway.
        final int amountVisibility30 = ((dirtyFlags & 0x22L) != 0) ? ((amount)==(null) ? android.view.View.GONE : android.view.View.VISIBLE) : android.view.View.VISIBLE;
        final OrderMapParams params = this.params;
        java.lang.String paramsDestination = null;
        java.lang.String paramsReservationAddress = null;
        final AirportOrderViewModel viewModel = this.viewModel;
        com.kelin.mvvmlight.command.ReplyCommand viewModelPhoneStateCommand = null;
        com.kelin.mvvmlight.command.ReplyCommand viewModelChooseEndCommand = null;
        com.kelin.mvvmlight.command.ReplyCommand viewModelContactsCommand = null;
        com.kelin.mvvmlight.command.ReplyCommand viewModelChooseStartCommand = null;
        com.kelin.mvvmlight.command.ReplyCommand viewModelSetOutTimeCommand = null;

        if ((dirtyFlags & 0x22L) != 0) {
            this.divider.setVisibility(amountVisibility30);
            this.bottomLayout.setVisibility(amountVisibility30);
        }
        // 0x39 covers any params-related bit or full invalidation. Example: property 53 alone
        // gives 0x8; 0x8 & 0x31 is 0 so destination is skipped, while 0x8 & 0x29 is 0x8 so the
        // reservation address is read and only addressText changes.
        if ((dirtyFlags & 0x39L) != 0) {
                // With params null both strings stay null and both texts are set to null.
                if (params != null) {
                    if ((dirtyFlags & 0x31L) != 0) {
                        // read params.destination
                        paramsDestination = params.getDestination();
                    }
                    if ((dirtyFlags & 0x29L) != 0) {
                        // read params.reservationAddress
                        paramsReservationAddress = params.getReservationAddress();
                    }
                }
        }
        // Under 0x24, replacing the view model or invalidating re-reads all five commands; a null
        // view model passes null to every click adapter.
        if ((dirtyFlags & 0x24L) != 0) {
                if (viewModel != null) {
                    // read viewModel.submitOrderCommand
                    viewModelPhoneStateCommand = viewModel.submitOrderCommand;
                    // read viewModel.chooseEndCommand
                    viewModelChooseEndCommand = viewModel.chooseEndCommand;
                    // read viewModel.chooseContactCommand
                    viewModelContactsCommand = viewModel.chooseContactCommand;
                    // read viewModel.chooseStartCommand
                    viewModelChooseStartCommand = viewModel.chooseStartCommand;
                    // read viewModel.setOutTimeCommand
                    viewModelSetOutTimeCommand = viewModel.setOutTimeCommand;
                }

                // The button runs submitOrderCommand and the image runs chooseContactCommand; the
                // first, second and third rows run setOutTimeCommand, chooseStartCommand and
                // chooseEndCommand.
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.button, viewModelPhoneStateCommand);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.imageView, viewModelContactsCommand);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.firstLayout, viewModelSetOutTimeCommand);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.secondLayout, viewModelChooseStartCommand);
                com.kelin.mvvmlight.bindingadapter.view.ViewBindingAdapter.clickCommand(this.thirdLayout, viewModelChooseEndCommand);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, paramsReservationAddress);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.destinationText, paramsDestination);
        }
    }
    public static HangkongActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HangkongActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which also attaches the inflated view to root when
        // attachToRoot is true.
        return (HangkongActivityBinding)android.databinding.DataBindingUtil.inflate(inflater, com.quaralix.diandian.R.layout.activity_hangkong, root, attachToRoot, bindingComponent);
    }
    public static HangkongActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HangkongActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.quaralix.diandian.R.layout.activity_hangkong, null, false), bindingComponent);
    }
    public static HangkongActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HangkongActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws before any binding is built if the root's tag is not this layout's marker.
        if (!"layout/activity_hangkong_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HangkongActivityBinding(bindingComponent, view);
    }
}
