/*
 * Holds one photo record: its web path, file name and a long time value. Parcelable lets it travel
 * between Android components, with writeToParcel and the Parcel constructor as a matched pair.
 */
package com.ixdador.friend.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通行异常照片
 * @Package com.ixdador.friend.pojo
 * @ClassName: AbnomalPictrue
 */
public class AbnomalPictrue implements Parcelable {

    public String httpPath;
    public String fileName;
    public long fileTime;

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order (string, string, long) must match the read order in the Parcel
        // constructor exactly; swapping or adding a field on one side only shifts every later
        // value.
        dest.writeString(this.httpPath);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileTime);
    }

    public AbnomalPictrue() {
    }

    /**
     * Used only by CREATOR to rebuild an object from a parcel, reading the fields back in the
     * order they were written.
     */
    protected AbnomalPictrue(Parcel in) {
        this.httpPath = in.readString();
        this.fileName = in.readString();
        this.fileTime = in.readLong();
    }

    /**
     * Android finds this static field by name to rebuild objects and arrays from a parcel.
     */
    public static final Creator<AbnomalPictrue> CREATOR = new Creator<AbnomalPictrue>() {
        @Override
        public AbnomalPictrue createFromParcel(Parcel source) {
            return new AbnomalPictrue(source);
        }

        @Override
        public AbnomalPictrue[] newArray(int size) {
            return new AbnomalPictrue[size];
        }
    };
}
