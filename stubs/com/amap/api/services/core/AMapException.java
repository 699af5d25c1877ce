// Stand-in for the AMap search SDK's AMapException (not served): the result codes the search
// stand-ins hand to their listeners.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The code a successful search reports. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The code a search reports when its query lacks a required value. */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
