/*
 * Reads the three keys once in the constructor into final fields. A null map leaves all three
 * null, the same as an answer that lacks them. Nothing here interprets resultStatus, so a caller
 * checks the string itself, e.g. against "9000".
 */
package com.quaralix.diandian.thirdparty.pay.result;

import java.util.Map;

/**
 * What Alipay's PayTask.payV2 answered: resultStatus ("9000" paid, "6001" cancelled, ...), result
 * (the signed result text) and memo (a message for the user). Missing keys read as null.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * No reference to the map is kept, so later changes to it don't reach this object.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            resultStatus = null;
            result = null;
            memo = null;
        } else {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
