// Stand-in for the AliPay SDK (billing, not served): every payment answers unpaid (cancelled by
// the user) unless a test has set another answer; see README.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED_STATUS = "6001";
    private static final String CANCELLED_MEMO = "user cancelled";

    private static volatile String sTestStatus;
    private static volatile String sTestMemo;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the answer the next pay calls give, e.g. ("9000", "") for paid. A null
     * status restores the default answer, cancelled by the user.
     */
    public static void setAnswerForTest(String resultStatus, String memo) {
        sTestStatus = resultStatus;
        sTestMemo = memo;
    }

    /** Blocks like the real flow would; answers "resultStatus={..};result={..};memo={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored here, while the AliPay SDK sends the order and can
        // show its payment screen.
        String status = sTestStatus;
        String memo = sTestMemo;
        if (status == null) {
            status = CANCELLED_STATUS;
            memo = CANCELLED_MEMO;
        }
        return "resultStatus={" + status + "};result={};memo={" + (memo == null ? "" : memo) + "}";
    }
}
