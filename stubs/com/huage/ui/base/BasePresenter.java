// Stand-in for the huage framework's com.huage.ui.base.BasePresenter (not served): a presenter
// holding its binding and view; its screen calls initView() once it is made.
package com.huage.ui.base;

import android.databinding.ViewDataBinding;

import com.huage.ui.view.BaseView;

public abstract class BasePresenter<B extends ViewDataBinding, V extends BaseView>
        extends com.huage.ui.viewmodel.BaseViewModel<B, V> {

    public BasePresenter(B binding, V view) {
        super(binding, view);
    }

    protected void initView() {
    }
}
