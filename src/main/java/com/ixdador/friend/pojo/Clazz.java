/*
 * Pairs a class id and name with its member list and makes the whole group Parcelable.
 * writeToParcel and the Parcel constructor are a matched pair.
 */
package com.ixdador.friend.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 班级与成员关系
 * @Package com.ixdador.friend.pojo
 * @ClassName: Clazz
 */
public class Clazz implements Parcelable {

    public String clazzId;
    public String clazzName;
    public ArrayList<PalmUser> userList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clazzId);
        dest.writeString(this.clazzName);
        // The members are written as a typed list and read back with PalmUser.CREATOR, so PalmUser
        // must be Parcelable. A null list is written as null and read back as null.
        dest.writeTypedList(this.userList);
    }

    public Clazz() {
    }

    /**
     * Reads the two strings before the list, the same order writeToParcel uses.
     */
    protected Clazz(Parcel in) {
        this.clazzId = in.readString();
        this.clazzName = in.readString();
        this.userList = in.createTypedArrayList(PalmUser.CREATOR);
    }

    public static final Creator<Clazz> CREATOR = new Creator<Clazz>() {
        @Override
        public Clazz createFromParcel(Parcel source) {
            return new Clazz(source);
        }

        @Override
        public Clazz[] newArray(int size) {
            return new Clazz[size];
        }
    };
}
