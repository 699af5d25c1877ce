/*
 * Contract the main screen implements for its view model and model. It exposes the current AMap
 * location and the active order's driver, and receives auth loss, HTTP messages, and error and
 * failure beans. It also collects Rx subscriptions so they can be removed together.
 */
package com.quaralix.diandian.main.view;

import com.amap.api.location.AMapLocation;
import com.quaralix.diandian.base.mvp.view.BaseView;
import com.quaralix.diandian.main.bean.ErrorBean;
import com.quaralix.diandian.main.bean.FailureBean;
import com.quaralix.diandian.main.bean.OrderDriver;

import rx.Subscription;

public interface MainView extends BaseView {
    AMapLocation getAMapLocation();

    void noAuth();

    void showHttpSnack(String info);

    OrderDriver getOrderDriver();

    void onError(ErrorBean errorBean);

    void onFailure(FailureBean failureBean);

    void addSubscription(Subscription subscription);

    void removeSubscription();
}
