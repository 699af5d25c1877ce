/*
 * Callbacks BaseRequest calls on a screen: progress at the start and end of a call and, in
 * between, one outcome. That outcome is showSucceed (before the presenter's data), responseNoAuth,
 * responseError, responseFailure, onFailure or showNetworkError.
 */
package com.quaralix.diandian.base.view.common;

import com.quaralix.diandian.base.bean.BaseHttpMsg;

/**
 * What a request tells its screen: success, progress, and the ways a call can fail.
 */
public interface BaseView {

    /**
     * The server answered with status OK. msg carries the called address and the server message.
     */
    void showSucceed(BaseHttpMsg msg);

    /**
     * true when a call starts and false when it ends, and only while the presenter's showProgress
     * flag is on.
     */
    void showProgress(boolean show);

    /**
     * The call could not reach the server at all.
     */
    void showNetworkError();

    /**
     * The server could not be read: an HTTP error or an answer that is not the JSON envelope.
     */
    void onFailure(int statusCode, String content);

    /**
     * The server answered NOAUTH: the user is not logged in or the token has expired.
     */
    void responseNoAuth();

    /**
     * The server answered ERROR with this message.
     */
    void responseError(String msg);

    /**
     * The server answered FAILURE (or another status that is not OK) with this message.
     */
    void responseFailure(String msg);
}
