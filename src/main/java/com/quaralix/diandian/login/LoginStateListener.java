/*
 * Receives the outcome of LoginManager's login-status check as a single boolean.
 */
package com.quaralix.diandian.login;

public interface LoginStateListener {
    void isLogin(boolean isLogin);
}
