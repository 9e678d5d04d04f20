/*
 * Parcelable holder for a gold count, a sign flag and a credit-hour count so it can pass between
 * Android components inside a Parcel. writeToParcel and the Parcel constructor must handle the
 * three fields in the same order: gold, then isSign, then creditHour.
 */
package com.ixdador.friend.pojo.gold;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletGoldInfo implements Parcelable {
    /**
     * 金币数量
     */
    public Long gold;
    /**
     * 今日是否签到
     */
    public boolean isSign;

    /**
     * 获得的学时
     */
    public int creditHour;

    public WalletGoldInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the type along with the value, so a null gold survives the round
        // trip, which writeLong could not do.
        dest.writeValue(this.gold);
        dest.writeByte(this.isSign ? (byte) 1 : (byte) 0);
        dest.writeInt(this.creditHour);
    }

    protected WalletGoldInfo(Parcel in) {
        // readValue returns the Long written above or null, and the cast matches only while
        // writeValue stays the first write.
        this.gold = (Long) in.readValue(Long.class.getClassLoader());
        // Any nonzero byte reads as true, matching the 1 or 0 written for isSign.
        this.isSign = in.readByte() != 0;
        this.creditHour = in.readInt();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays.
     */
    public  static final Parcelable.Creator<WalletGoldInfo> CREATOR = new Parcelable.Creator<WalletGoldInfo>() {
        @Override
        public WalletGoldInfo createFromParcel(Parcel source) {
            return new WalletGoldInfo(source);
        }

        @Override
        public WalletGoldInfo[] newArray(int size) {
            return new WalletGoldInfo[size];
        }
    };
}
