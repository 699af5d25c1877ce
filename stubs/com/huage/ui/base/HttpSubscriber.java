// Stand-in for the huage framework's com.huage.ui.base.HttpSubscriber (not served): a subscriber
// for HttpResult replies with onSuccess(result) and onError(String message).
package com.huage.ui.base;

import com.huage.ui.view.BaseView;

public abstract class HttpSubscriber<R, V extends BaseView> extends com.huage.ui.viewmodel.ResultSubscriber<R, V> {

    public HttpSubscriber(V view) {
        super(view);
    }

    public HttpSubscriber(V view, boolean showProgress) {
        super(view, showProgress);
    }
}
