/*
 * Byte-array response base for any loopj request. Success and failure are empty, so subclasses
 * override only what they need and the rest is ignored.
 */
package com.quaralix.diandian.http;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class RawResponseHandler extends AsyncHttpResponseHandler{

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
