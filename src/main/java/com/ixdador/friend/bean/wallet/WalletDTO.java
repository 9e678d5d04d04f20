/*
 * Wallet account data and transaction parameters that Android can flatten into a Parcel and
 * rebuild. writeToParcel writes each field in a fixed order, and the Parcel constructor reads them
 * back in the identical order. CREATOR is the framework's entry point for rebuilding. Boxed
 * numbers go through writeValue and the BigDecimal amounts through writeSerializable, so null
 * fields survive the round trip.
 */
package com.ixdador.friend.bean.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class WalletDTO implements Parcelable {
    /** 账户id  */
    public Long id;
    /** 余额  */
    public Integer balance;
    /** 小时币(信用币)  */
    public Integer creditHour;
    /** 账户状态  */
    public Integer status;
    /** 用户id  */
    public Long userId;
    /** 原密码  */
    public String oldPassword;
    /** 冻结小时币  */
    public Integer frozenHour;
    /** 金额  */
    public BigDecimal money;
    /** 支付密码  */
    public String password;
    /** 收款用户(语聊)  */
    public Long payee;
    /** 交易金额  */
    public BigDecimal amount;
    /** 操作人  */
    public String operation;
    public Long orderId;
    //金币
    public Long gold;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so a null Long or Integer reads back as null
     * instead of failing. A plain writeInt or writeLong could not carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.balance);
        dest.writeValue(this.creditHour);
        dest.writeValue(this.status);
        dest.writeValue(this.userId);
        dest.writeString(this.oldPassword);
        dest.writeValue(this.frozenHour);
        dest.writeSerializable(this.money);
        dest.writeString(this.password);
        dest.writeValue(this.payee);
        dest.writeSerializable(this.amount);
        dest.writeString(this.operation);
        dest.writeValue(this.orderId);
        dest.writeValue(this.gold);
    }

    public WalletDTO() {
    }

    /**
     * Reads must mirror writeToParcel one for one. readValue returns the tagged object, the cast
     * restores it to Long or Integer, and readSerializable rebuilds each BigDecimal.
     */
    protected WalletDTO(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.balance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.creditHour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.oldPassword = in.readString();
        this.frozenHour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.money = (BigDecimal) in.readSerializable();
        this.password = in.readString();
        this.payee = (Long) in.readValue(Long.class.getClassLoader());
        this.amount = (BigDecimal) in.readSerializable();
        this.operation = in.readString();
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        this.gold = (Long) in.readValue(Long.class.getClassLoader());

    }

    /**
     * Static creator that the platform requires to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<WalletDTO> CREATOR = new Parcelable.Creator<WalletDTO>() {
        @Override
        public WalletDTO createFromParcel(Parcel source) {
            return new WalletDTO(source);
        }

        @Override
        public WalletDTO[] newArray(int size) {
            return new WalletDTO[size];
        }
    };
}
