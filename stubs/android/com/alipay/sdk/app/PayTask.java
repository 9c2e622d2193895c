/*
 * Stand-in for Alipay's PayTask (a payment service that cannot run on the host). No payment is ever
 * made: pay() answers unpaid in the SDK's result format (resultStatus 6001, which the app takes as
 * a failure) and checkAccountIfExist() finds no Alipay account. Only a test may make pay() answer
 * paid (resultStatus 9000), through answerPaidInTest(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean answerPaid = false;

    public static void answerPaidInTest(boolean paid) {
        answerPaid = paid;
    }

    /**
     * The activity is ignored, and no payment screen opens.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
