// Stand-in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask): a billing service, not rebuilt.
// It always answers unpaid, in the SDK's result format: resultStatus={4000} (payment failed), never
// {9000}. Only tests may set answerForTests, to see the paid path with an answer of their own.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /**
     * Tests only: when set, pay() answers it instead. The app never sets it.
     */
    public static String answerForTests;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks in the real SDK, so it is called off the main thread; the answer is handed to
     * AlipayHandler (msg.what 1, msg.obj the string).
     */
    public String pay(String orderInfo) {
        if (answerForTests != null) {
            return answerForTests;
        }
        return "resultStatus={4000};memo={Alipay is not available in this build};result={}";
    }
}
