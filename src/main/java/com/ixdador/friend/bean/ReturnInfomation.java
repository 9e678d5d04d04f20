/*
 * Parcelable holder for a return request: a goods detail id, a phone number, an amount kept as
 * text and a trade type.
 */
package com.ixdador.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReturnInfomation implements Parcelable {

    public Integer goodsDetailId;
    public String phoneNum;
    public String tradeMoney;
    public Integer tradeType;

    public ReturnInfomation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null for the boxed Integer fields; writeInt would need unboxing and
        // would throw on null.
        dest.writeValue(this.goodsDetailId);
        dest.writeString(this.phoneNum);
        dest.writeString(this.tradeMoney);
        dest.writeValue(this.tradeType);
    }

    protected ReturnInfomation(Parcel in) {
        // readValue with the Integer class loader restores either the Integer or null, matching
        // the writeValue calls.
        this.goodsDetailId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.phoneNum = in.readString();
        this.tradeMoney = in.readString();
        this.tradeType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReturnInfomation> CREATOR = new Parcelable.Creator<ReturnInfomation>() {
        @Override
        public ReturnInfomation createFromParcel(Parcel source) {
            return new ReturnInfomation(source);
        }

        @Override
        public ReturnInfomation[] newArray(int size) {
            return new ReturnInfomation[size];
        }
    };
}
