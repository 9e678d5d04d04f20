/*
 * A venue (campus) reduced to its name and made Parcelable so it can be put into an Intent or
 * Bundle. The single field is written by writeToParcel and read back by the protected constructor
 * that CREATOR calls.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 场馆（校区）
 */
public class Campus implements Parcelable {

    public String name;

    public Campus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected Campus(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Campus> CREATOR = new Parcelable.Creator<Campus>() {
        @Override
        public Campus createFromParcel(Parcel source) {
            return new Campus(source);
        }

        @Override
        public Campus[] newArray(int size) {
            return new Campus[size];
        }
    };
}
