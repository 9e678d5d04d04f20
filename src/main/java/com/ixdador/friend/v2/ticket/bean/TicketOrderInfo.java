/*
 * Holds one order's details as a Parcelable so it can travel inside TicketDetailInfo. The amount
 * is a float, counts and channel are ints, and the rest are strings.
 */
package com.ixdador.friend.v2.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketOrderInfo implements Parcelable {
    public String id;
    public String goodsDetailId;
    /**
     * The detail screen shows this with a "￥" prefix, so 25f prints as "￥25.0".
     */
    public float amount;
    public int counts;
    public int channel;
    public String createTime;
    public String tradeNo;
    public String goodsName;
    public TicketOrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.goodsDetailId);
        dest.writeFloat(this.amount);
        dest.writeInt(this.counts);
        dest.writeInt(this.channel);
        dest.writeString(this.createTime);
        dest.writeString(this.tradeNo);
        dest.writeString(this.goodsName);
    }

    /**
     * Reads back in the write order: two strings, the float, two ints, then three strings. A
     * mismatch in type or order misreads every field after it.
     */
    protected TicketOrderInfo(Parcel in) {
        this.id = in.readString();
        this.goodsDetailId = in.readString();
        this.amount = in.readFloat();
        this.counts = in.readInt();
        this.channel = in.readInt();
        this.createTime = in.readString();
        this.tradeNo = in.readString();
        this.goodsName = in.readString();
    }

    public static final Parcelable.Creator<TicketOrderInfo> CREATOR = new Parcelable.Creator<TicketOrderInfo>() {
        @Override
        public TicketOrderInfo createFromParcel(Parcel source) {
            return new TicketOrderInfo(source);
        }

        @Override
        public TicketOrderInfo[] newArray(int size) {
            return new TicketOrderInfo[size];
        }
    };
}
