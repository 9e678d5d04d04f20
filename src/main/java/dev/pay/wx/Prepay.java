/*
 * Plain public-field record of prepay values: ids, nonce, timestamp and signature.
 */
package dev.pay.wx;

public class Prepay {
    public String id;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
