/*
 * Holds one top-up option that pairs a price with the class hours it buys, and parcels both
 * values. Both are boxed and go through writeValue and readValue, so either may be null, and the
 * read order must match the write order.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课时充值
 */
public class CreditHour implements Parcelable {
        public Float price;//价格
        public Integer creditHour;//兑换课时

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.price);
        dest.writeValue(this.creditHour);
    }

    public CreditHour() {
    }

    protected CreditHour(Parcel in) {
        this.price = (Float) in.readValue(Float.class.getClassLoader());
        this.creditHour = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<CreditHour> CREATOR = new Parcelable.Creator<CreditHour>() {
        @Override
        public CreditHour createFromParcel(Parcel source) {
            return new CreditHour(source);
        }

        @Override
        public CreditHour[] newArray(int size) {
            return new CreditHour[size];
        }
    };
}
