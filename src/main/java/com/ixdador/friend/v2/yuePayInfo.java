/*
 * Plain holder for an order's id, total amount, body and subject.
 */
package com.ixdador.friend.v2;

public class yuePayInfo {
    public String orderId;
    public String total_amount;
    public String body;
    public String subject;
}
