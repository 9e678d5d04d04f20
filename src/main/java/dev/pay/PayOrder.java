/*
 * Plain public-field order record handed to IPay.doPay, with optional Prepay data attached.
 */
package dev.pay;

import dev.pay.wx.Prepay;

public class PayOrder {
    public String OrderId;
    public String OrderSubject;
    public String OrderDetail;
    public String OrderAmount;
    public String OrderNotifyUrl;
    public Prepay prepay;
}
