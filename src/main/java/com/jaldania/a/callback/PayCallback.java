/*
 * Receives whether a payment request through the platform succeeded or failed.
 */
package com.jaldania.a.callback;

public interface PayCallback {
    void onPayResult(int payId, boolean success);
}
