/*
 * Credential getters; AliPay requires a non-empty partner, seller and private key before paying.
 */
package dev.pay.ali;

public interface IAliConfig {
    public String getPARTNER();
    public String getSELLER();
    public String getRSA_PRIVATE();
    public String getRSA_ALIPAY_PUBLIC();
}
