/*
 * Stand-in for the carrier billing SDK, which can't be had here: no payment is ever made, so every
 * payment answers unpaid. Only a test's own call to answerPaid may make it answer paid.
 */
package com.jaldania.billing;

import com.jaldania.a.callback.PayCallback;

public class BillingService {
    private static boolean paid;

    public static void pay(int payId, String productId, PayCallback callback) {
        callback.onPayResult(payId, paid);
    }

    /** For tests only: makes the following payments answer paid or unpaid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }
}
