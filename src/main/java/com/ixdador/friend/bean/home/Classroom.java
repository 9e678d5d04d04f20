/*
 * A classroom reduced to its name and made Parcelable so it can be passed in an Intent or Bundle.
 * writeToParcel writes the name, and the protected constructor, reached through CREATOR, reads it
 * back.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 教室
 */
public class Classroom implements Parcelable {

    public String name;

    public Classroom() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected Classroom(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Classroom> CREATOR = new Parcelable.Creator<Classroom>() {
        @Override
        public Classroom createFromParcel(Parcel source) {
            return new Classroom(source);
        }

        @Override
        public Classroom[] newArray(int size) {
            return new Classroom[size];
        }
    };
}
