// Stand-in for xUtils 2's ResponseInfo (not served): the outcome of a successful request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    /**
     * Only result is kept; xUtils's ResponseInfo also carries the status code and response
     * headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
