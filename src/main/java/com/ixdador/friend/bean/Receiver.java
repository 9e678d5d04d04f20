/*
 * Carries a receiver's numeric id and name between components as a Parcelable, written and read in
 * the same order.
 */
package com.ixdador.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息接收人
 */
public class Receiver implements Parcelable {

    public int id;
    public String name;

    public Receiver() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    /**
     * Reads id then name, mirroring writeToParcel; changing either side alone shifts the fields.
     */
    protected Receiver(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Receiver> CREATOR = new Parcelable.Creator<Receiver>() {
        @Override
        public Receiver createFromParcel(Parcel source) {
            return new Receiver(source);
        }

        @Override
        public Receiver[] newArray(int size) {
            // Array slots start as null.
            return new Receiver[size];
        }
    };
}
