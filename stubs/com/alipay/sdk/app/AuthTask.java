// Stand-in for the Alipay SDK's AuthTask (billing stand-in): opens no authorization and answers
// every request as cancelled by the user (resultStatus "6001"). Only a test may set another
// answer, for the next call, through setNextResultStatus / setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    private static String nextStatus;
    private static String nextResult;

    public AuthTask(Activity activity) {
    }

    /** For tests: the next authV2 call answers with this resultStatus and an empty result. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        setNextResult(resultStatus, "");
    }

    /**
     * For tests: the next authV2 call answers with this resultStatus and result (e.g.
     * "result_code=200&auth_code=X").
     */
    public static synchronized void setNextResult(String resultStatus, String result) {
        nextStatus = resultStatus;
        nextResult = result;
    }

    /** Answers with the keys resultStatus, result and memo, like the SDK. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String status;
        String result;
        synchronized (AuthTask.class) {
            status = nextStatus;
            result = nextResult;
            nextStatus = null;
            nextResult = null;
        }
        // Ignores authInfo, opens nothing and returns at once, whereas Alipay's authV2 runs the
        // authorization flow and blocks until it ends.
        return PayTask.answer(status, result);
    }
}
