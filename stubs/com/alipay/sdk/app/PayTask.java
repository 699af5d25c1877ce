// Stand-in for the Alipay SDK's PayTask (billing stand-in): opens no payment and answers every
// payment as cancelled by the user (resultStatus "6001"). Only a test may set another answer, for
// the next call, through setNextResultStatus / setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static final String CANCELLED = "6001";
    static final String CANCELLED_MEMO = "用户中途取消";

    private static String nextStatus;
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests: the next payV2 call answers with this resultStatus and an empty result. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        setNextResult(resultStatus, "");
    }

    /** For tests: the next payV2 call answers with this resultStatus and result. */
    public static synchronized void setNextResult(String resultStatus, String result) {
        nextStatus = resultStatus;
        nextResult = result;
    }

    /** Answers with the keys resultStatus, result and memo, like the SDK. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        String result;
        synchronized (PayTask.class) {
            status = nextStatus;
            result = nextResult;
            nextStatus = null;
            nextResult = null;
        }
        // Ignores orderInfo, opens nothing and returns at once, whereas Alipay's payV2 shows its
        // payment flow and blocks until the user finishes.
        return answer(status, result);
    }

    static Map<String, String> answer(String status, String result) {
        Map<String, String> map = new HashMap<>();
        if (status == null) {
            map.put("resultStatus", CANCELLED);
            map.put("memo", CANCELLED_MEMO);
            map.put("result", "");
        } else {
            map.put("resultStatus", status);
            map.put("memo", "");
            map.put("result", result == null ? "" : result);
        }
        return map;
    }
}
