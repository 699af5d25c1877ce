package com.quaralix.diandian.callback;

/**
 * How ApiHelper reports an answer it cannot hand back as data.
 */
public interface LoginCallback {

    /**
     * The server answered NOAUTH: the user has to log in.
     */
    void toLogin();

    /**
     * The answer could not be read, or (for the data getters) was not OK; error is the exception or
     * the server message.
     */
    void onError(Object error);
}
