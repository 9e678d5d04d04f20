package dev.pay;

public interface IPay {
    /**
     * 支付
     * @param po
     */
    void doPay(PayOrder po);
}
