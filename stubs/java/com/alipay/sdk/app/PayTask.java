// Stand-in for the Alipay SDK, written for this project. No payment is made: pay answers
// "cancelled by the user" (resultStatus 6001), unless a test called setPaidForTest(true), then
// resultStatus 9000 with the order in result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    /**
     * The activity is ignored; Alipay's PayTask shows its payment screen from it.
     */
    public PayTask(Activity activity) {
    }

    /** Runs the payment; called off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        if (paid) {
            return "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户取消}";
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
