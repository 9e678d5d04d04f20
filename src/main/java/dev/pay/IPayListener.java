/*
 * Callback pair that payment implementations invoke once a payment succeeds or fails.
 */
package dev.pay;

public interface IPayListener {
    void onPaySuccess();
    void onPayFailure();
}
