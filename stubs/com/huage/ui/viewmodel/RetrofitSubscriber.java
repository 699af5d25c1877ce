// Stand-in for the huage framework's com.huage.ui.viewmodel.RetrofitSubscriber (not served): the
// BaseSubscriber used for Retrofit calls (same handling).
package com.huage.ui.viewmodel;

import com.huage.ui.view.BaseView;

public abstract class RetrofitSubscriber<R, V extends BaseView> extends BaseSubscriber<R, V> {

    public RetrofitSubscriber(V view) {
        super(view);
    }

    public RetrofitSubscriber(V view, boolean showProgress) {
        super(view, showProgress);
    }

    public RetrofitSubscriber(V view, boolean showProgress, boolean showError) {
        super(view, showProgress, showError);
    }
}
