/*
 * Text response base with empty success and failure callbacks. Subclasses such as
 * DialogResponseHandler override only what they use.
 */
package com.quaralix.diandian.http;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class TextResponseHandler extends TextHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }
}
