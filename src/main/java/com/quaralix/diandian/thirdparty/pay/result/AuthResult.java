/*
 * Copies the three top-level strings from the raw map, then splits result into key=value pairs and
 * keeps three of them as fields. A null map is treated as empty, so every field is then null, and
 * any key missing from result also reads as null. All fields are final and set once in the
 * constructor.
 */
package com.quaralix.diandian.thirdparty.pay.result;

import java.util.HashMap;
import java.util.Map;

/**
 * What Alipay's AuthTask.authV2 answered: resultStatus, result and memo, as in PayResult. result
 * is made of key=value pairs joined by "&" (result_code "200" when authorized, auth_code,
 * alipay_open_id); with stripQuotes the values lose the double quotes around them.
 */
public class AuthResult {
    private final String resultStatus;
    private final String result;
    private final String memo;
    private final String resultCode;
    private final String authCode;
    private final String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean stripQuotes) {
        if (rawResult == null) {
            rawResult = new HashMap<>();
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");

        // Example: result 'result_code="200"&auth_code="A1"' with stripQuotes gives resultCode 200
        // and authCode A1; without stripQuotes the quotes stay in the values.
        Map<String, String> pairs = parsePairs(result, stripQuotes);
        resultCode = pairs.get("result_code");
        authCode = pairs.get("auth_code");
        alipayOpenId = pairs.get("alipay_open_id");
    }

    /**
     * Splits "a=1&b=2" into its pairs; a piece without "=" is skipped, and a value keeps any "="
     * after the first.
     */
    private static Map<String, String> parsePairs(String text, boolean stripQuotes) {
        Map<String, String> pairs = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return pairs;
        }
        for (String piece : text.split("&")) {
            int eq = piece.indexOf('=');
            // eq of 0 means an empty key, as in "=x", and is skipped just like -1, which means no
            // "=" at all.
            if (eq <= 0) {
                continue;
            }
            String key = piece.substring(0, eq).trim();
            String value = piece.substring(eq + 1).trim();
            // Only a value that both starts and ends with a quote loses them; a lone '"' of length
            // 1 is kept as it is.
            if (stripQuotes && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A repeated key keeps its last value.
            pairs.put(key, value);
        }
        return pairs;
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

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    @Override
    public String toString() {
        return "authCode={" + authCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}
