// Stand-in for the huage framework's com.huage.ui.viewmodel.ResultSubscriber (not served): a
// BaseSubscriber whose failures arrive as onError(String message).
package com.huage.ui.viewmodel;

import com.huage.ui.view.BaseView;

public abstract class ResultSubscriber<R, V extends BaseView> extends BaseSubscriber<R, V> {

    public ResultSubscriber(V view) {
        super(view);
    }

    public ResultSubscriber(V view, boolean showProgress) {
        super(view, showProgress);
    }

    /** A failed request or a reply whose status is not "OK"; shows msg as a tip. */
    protected void onError(String msg) {
        super.dispatchFailure(msg);
    }

    @Override
    protected final void dispatchFailure(String msg) {
        onError(msg);
    }
}
