/*
 * Extracts the text between "resultStatus={" and the next closing brace; the status stays null for
 * empty or unmatched input.
 */
package com.ixdaro.wxyd.utils.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，如 "resultStatus={9000};memo={...};result={...}"
 */
public class Result {
    private String resultStatus;

    public Result(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String key = "resultStatus={";
        int start = rawResult.indexOf(key);
        if (start >= 0) {
            start += key.length();
            // For "resultStatus={9000};memo={}", start points just after "{" and end at the first
            // "}" after it, giving "9000".
            int end = rawResult.indexOf('}', start);
            if (end >= 0) {
                resultStatus = rawResult.substring(start, end);
            }
        }
    }

    /**
     * "9000" paid, "8000" being confirmed, anything else (or null) not paid.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
