// Stand-in for the huage framework's com.huage.ui.viewmodel.ResultCallback (not served): a
// BaseSubscriber whose failures arrive as onFailure(String message).
package com.huage.ui.viewmodel;

import com.huage.ui.view.BaseView;

public abstract class ResultCallback<R, V extends BaseView> extends BaseSubscriber<R, V> {

    public ResultCallback(V view) {
        super(view);
    }

    public ResultCallback(V view, boolean showProgress) {
        super(view, showProgress);
    }

    /** A failed request or a reply whose status is not "OK"; shows msg as a tip. */
    protected void onFailure(String msg) {
        super.dispatchFailure(msg);
    }

    @Override
    protected final void dispatchFailure(String msg) {
        onFailure(msg);
    }
}
