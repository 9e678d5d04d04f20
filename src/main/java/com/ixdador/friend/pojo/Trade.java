/*
 * Serializable order record with an id, goods name, amount and remark. The id, name and amount
 * have setters; the remark is read-only.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

/**
 * 交易订单
 */
public class Trade implements Serializable {

    private String ordersId;
    private String goodsName;
    /**
     * The amount is a double, so values such as 0.1 are not exact; round or format it before
     * showing or sending it.
     */
    private double amount;
    private String remark;

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }
}
