/*
 * Enumerates the two payment platforms this package distinguishes: AliPay and WxPay.
 */
package dev.pay;

public enum PayPlatform {
    AliPay, WxPay
}
