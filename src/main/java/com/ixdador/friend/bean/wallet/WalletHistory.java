/*
 * One wallet transaction, made Parcelable so a record can be handed to another screen.
 * writeToParcel and the protected constructor must keep the same field order: type, channel,
 * amount, time, order id, user name.
 */
package com.ixdador.friend.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 钱包交易记录
 */
public class WalletHistory implements Parcelable {
    /** 交易类型，取 Keys.TRADE_TYPE[type % 9]  */
    public int type;
    /** 交易渠道，取 Keys.TRADE_CHANNEL[channel % 4]  */
    public int channel;
    /** 交易金额（元，保留分）  */
    public BigDecimal operateBalance;
    /** 交易时间（毫秒）  */
    public long createTime;
    /** 订单号  */
    public Long orderId;
    /** 收款人或转账人  */
    public String userName;

    public WalletHistory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.channel);
        // The BigDecimal goes through writeValue as a Serializable value, and null is kept.
        // readValue casts it back, so these two calls must change together.
        dest.writeValue(this.operateBalance);
        dest.writeLong(this.createTime);
        // orderId is a Long that may be null; writeValue and readValue keep that null, which
        // writeLong could not.
        dest.writeValue(this.orderId);
        dest.writeString(this.userName);
    }

    protected WalletHistory(Parcel in) {
        this.type = in.readInt();
        this.channel = in.readInt();
        this.operateBalance = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.createTime = in.readLong();
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        this.userName = in.readString();
    }

    public static final Parcelable.Creator<WalletHistory> CREATOR = new Parcelable.Creator<WalletHistory>() {
        @Override
        public WalletHistory createFromParcel(Parcel source) {
            return new WalletHistory(source);
        }

        @Override
        public WalletHistory[] newArray(int size) {
            return new WalletHistory[size];
        }
    };
}
