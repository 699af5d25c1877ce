// Stand-in for xUtils 2's HttpException (not served): a failed HTTP request.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /** The server answered with a non-2xx code. */
    public HttpException(int responseCode, String message) {
        // The response code only goes into the message text; xUtils's HttpException also keeps it
        // for getExceptionCode, which this stub lacks.
        super("HTTP " + responseCode + (message == null ? "" : " " + message));
    }

    /** The request failed without an answer (network or file error). */
    public HttpException(Throwable cause) {
        super(cause);
    }
}
