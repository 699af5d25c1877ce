/*
 * Notified after a successful verification-code login, once the phone dialog has been dismissed.
 */
package com.quaralix.diandian.login.phone;

public interface LoginCallback {
    void callback();
}
