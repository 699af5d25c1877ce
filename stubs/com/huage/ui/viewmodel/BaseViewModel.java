// Stand-in for the huage framework's com.huage.ui.viewmodel.BaseViewModel (not served): a view
// model holding its binding and view, and the Rx subscriptions it started until unBind.
package com.huage.ui.viewmodel;

import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.os.Looper;

import com.huage.ui.view.BaseView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseViewModel<B extends ViewDataBinding, V extends BaseView> {
    protected B mBinding;
    protected V mView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BaseViewModel(B binding, V view) {
        this.mBinding = binding;
        this.mView = view;
    }

    public B getmBinding() {
        return mBinding;
    }

    public V getmView() {
        return mView;
    }

    /** Hooks the screens call themselves once the view model is made. */
    protected void init() {
    }

    protected void initData() {
    }

    protected void setupView() {
    }

    /** Runs observable on the io scheduler, delivers to subscriber on the main thread. */
    public <T> Subscription add(Observable<T> observable, Subscriber<? super T> subscriber) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        addSubscription(subscription);
        return subscription;
    }

    /** As add(observable, subscriber), showing the view's progress until the request ends. */
    public <T> Subscription add(Observable<T> observable, Subscriber<? super T> subscriber, boolean showProgress) {
        if (!showProgress || mView == null) return add(observable, subscriber);
        final V view = mView;
        view.showProgress(true, 0);
        Runnable hide = () -> view.showProgress(false, 0);
        return add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> onMainThread(hide))
                .doOnUnsubscribe(() -> onMainThread(hide)), subscriber);
    }

    private static void onMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else new Handler(Looper.getMainLooper()).post(action);
    }

    public void addSubscription(Subscription subscription) {
        if (subscription == null) return;
        if (mSubscriptions.isUnsubscribed()) mSubscriptions = new CompositeSubscription();
        mSubscriptions.add(subscription);
    }

    /** Stops every subscription this view model started. */
    public void unBind() {
        mSubscriptions.unsubscribe();
    }
}
