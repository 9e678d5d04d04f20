/*
 * Holds one order's id, hour count, amounts, payment channel, refund type and timestamps, readable
 * through getters only, and carries them between components as a Parcelable. The no-argument
 * constructor leaves every field at zero or null; in this class only the Parcel constructor
 * assigns them.
 */
package com.ixdador.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课时订单
 */
public class OrderInfo implements Parcelable {

    private long id;
    private int counts;//	课时数
    private double price;
    private double amount;
    private int channel;//	支付渠道，3 钱包
    private int refundType;
    private String createTime;
    private String updateTime;

    public long getId() {
        return id;
    }

    public int getCounts() {
        return counts;
    }

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public int getChannel() {
        return channel;
    }

    public int getRefundType() {
        return refundType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public OrderInfo() {
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel format: the Parcel constructor must read the same types in the
        // same order, or every later field is misread.
        dest.writeLong(this.id);
        dest.writeInt(this.counts);
        dest.writeDouble(this.price);
        dest.writeDouble(this.amount);
        dest.writeInt(this.channel);
        dest.writeInt(this.refundType);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
    }

    protected OrderInfo(Parcel in) {
        this.id = in.readLong();
        this.counts = in.readInt();
        this.price = in.readDouble();
        this.amount = in.readDouble();
        this.channel = in.readInt();
        this.refundType = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
    }

    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // Returns a sized array of nulls for the framework to fill.
            return new OrderInfo[size];
        }
    };
}
