// Stand-in for the Alipay SDK's pay call (com.alipay.sdk.app.PayTask): a billing service, not rebuilt.
// It always answers unpaid, in the SDK's result format: resultStatus={4000} (payment failed), never
// {9000}. Only tests may set paidForTests, to see the paid path.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /**
     * Tests only: when true, pay() answers resultStatus={9000}. The app never sets it.
     */
    public static boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /**
     * Blocks in the real SDK, so it is called off the main thread; the answer is handed to
     * AlipayHandler (msg.what 1, msg.obj the string).
     */
    public String pay(String orderInfo) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={4000};memo={Alipay is not available in this build};result={}";
    }
}
