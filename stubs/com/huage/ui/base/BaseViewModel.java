// Stand-in for the huage framework's com.huage.ui.base.BaseViewModel (not served): the view model
// base under its older package name, the same as com.huage.ui.viewmodel.BaseViewModel.
package com.huage.ui.base;

import android.databinding.ViewDataBinding;

import com.huage.ui.view.BaseView;

public abstract class BaseViewModel<B extends ViewDataBinding, V extends BaseView>
        extends com.huage.ui.viewmodel.BaseViewModel<B, V> {

    public BaseViewModel(B binding, V view) {
        super(binding, view);
    }
}
