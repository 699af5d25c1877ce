// Stand-in for the huage framework's com.huage.ui.viewmodel.BaseSubscriber (not served): an Rx
// subscriber for HttpResult replies. Status "OK" goes to onSuccess; any other status, or a failed
// request, goes to onError(Throwable) ("NOAUTH" also tells the view noAuth()). It can show the
// view's progress while running and show failures as tips.
package com.huage.ui.viewmodel;

import com.huage.http.result.HttpResult;
import com.huage.ui.view.BaseView;

import java.io.IOException;

import rx.Subscriber;

public abstract class BaseSubscriber<R, V extends BaseView> extends Subscriber<R> {
    protected final V mView;
    private final boolean showProgress;
    private final boolean showError;
    private boolean progressHidden;

    public BaseSubscriber(V view) {
        this(view, true, true);
    }

    public BaseSubscriber(V view, boolean showProgress) {
        this(view, showProgress, true);
    }

    public BaseSubscriber(V view, boolean showProgress, boolean showError) {
        this.mView = view;
        this.showProgress = showProgress;
        this.showError = showError;
    }

    protected abstract void onSuccess(R result);

    @Override
    public void onStart() {
        if (showProgress && mView != null) {
            mView.showProgress(true, 0);
        }
    }

    @Override
    public void onCompleted() {
        hideProgress();
    }

    @Override
    public void onNext(R result) {
        hideProgress();
        if (result == null) {
            onError(new ResultException(null, "empty reply"));
            return;
        }
        if (result instanceof HttpResult && !((HttpResult) result).isOk()) {
            HttpResult reply = (HttpResult) result;
            if (HttpResult.STATUS_NOAUTH.equalsIgnoreCase(reply.getStatus()) && mView != null) {
                mView.noAuth();
            }
            onError(new ResultException(reply.getStatus(), reply.getMsg()));
            return;
        }
        onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        hideProgress();
        dispatchFailure(messageOf(e));
    }

    /** Where a failure's message goes; by default a tip on the view. */
    protected void dispatchFailure(String msg) {
        if (showError && mView != null && msg != null) mView.showTip(msg);
    }

    /**
     * Hides the view's progress once the request ends, also when this subscriber did not show it:
     * callers show progress before a chain of steps and leave hiding it to the last request.
     */
    protected void hideProgress() {
        if (!progressHidden && mView != null) {
            progressHidden = true;
            mView.showProgress(false, 0);
        }
    }

    protected static String messageOf(Throwable e) {
        if (e instanceof ResultException) return e.getMessage();
        if (e instanceof IOException) return "网络异常，请检查网络连接";
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /** A reply whose status is not "OK". */
    public static class ResultException extends RuntimeException {
        private final String status;

        public ResultException(String status, String msg) {
            super(msg == null || msg.isEmpty() ? "请求失败" + (status == null ? "" : "(" + status + ")") : msg);
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
