/*
 * Provides one shared instance of LoginCallback whose callback hands control to the static
 * BaseMvpActivity.onNoAuthCallback.
 */
package com.quaralix.diandian.base.activity;

import com.quaralix.diandian.login.phone.LoginCallback;

final class NoAuthCallback implements LoginCallback {

    private static final NoAuthCallback INSTANCE = new NoAuthCallback();

    private NoAuthCallback(){

    }

    public static LoginCallback getInstance(){
        return INSTANCE;
    }

    @Override
    public void callback() {
        BaseMvpActivity.onNoAuthCallback();
    }
}
