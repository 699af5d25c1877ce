/*
 * Binary response base whose success and failure callbacks do nothing, so subclasses override only
 * what they need and anything not overridden is dropped.
 */
package com.quaralix.diandian.http;

import com.loopj.android.http.BinaryHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class BinaryResponseHandler extends BinaryHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

    }
}
