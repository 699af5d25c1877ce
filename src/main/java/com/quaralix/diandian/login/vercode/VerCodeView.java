/*
 * Package-private view contract for the code dialog, mirroring LoginView: host activity, stored
 * callback, show and dismiss.
 */
package com.quaralix.diandian.login.vercode;

import android.app.Activity;

import com.quaralix.diandian.login.phone.LoginCallback;
import com.huage.ui.view.BaseView;

interface VerCodeView extends BaseView {

    Activity getContext();

    LoginCallback getLoginCallback();

    void show(LoginCallback callback);

    void dismiss();
}
