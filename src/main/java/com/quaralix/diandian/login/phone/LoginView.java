/*
 * Defines the view contract a login dialog offers its view model: host activity, stored callback,
 * show and dismiss.
 */
package com.quaralix.diandian.login.phone;

import android.app.Activity;

import com.huage.ui.view.BaseView;

public interface LoginView extends BaseView {

    Activity getContext();

    LoginCallback getLoginCallback();

    void show(LoginCallback callback);

    void dismiss();
}
