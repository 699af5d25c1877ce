// Stand-in for the huage framework's com.huage.ui.base.ResultSubscriber (not served): the
// ResultSubscriber under its older package name.
package com.huage.ui.base;

import com.huage.ui.view.BaseView;

public abstract class ResultSubscriber<R, V extends BaseView> extends com.huage.ui.viewmodel.ResultSubscriber<R, V> {

    public ResultSubscriber(V view) {
        super(view);
    }

    public ResultSubscriber(V view, boolean showProgress) {
        super(view, showProgress);
    }
}
