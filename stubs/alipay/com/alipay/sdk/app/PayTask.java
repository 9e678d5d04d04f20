// Stand-in for the Alipay SDK (com.alipay.sdk.app). This build takes no payments: pay answers the
// result of a payment the user did not complete (resultStatus 6001). Only a test may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String NOT_PAID = "6001";
    private static volatile String sTestResultStatus = NOT_PAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus later pay calls answer, e.g. "9000" for paid; null restores unpaid. */
    public static void setTestResultStatus(String resultStatus) {
        sTestResultStatus = resultStatus == null ? NOT_PAID : resultStatus;
    }

    /** Answers in the SDK's form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        String status = sTestResultStatus;
        String memo = NOT_PAID.equals(status) ? "用户中途取消" : "";
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
