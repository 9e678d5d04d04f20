/*
 * An age group, such as the id and label in the sample comment below, made Parcelable.
 * writeToParcel writes id then name, and the protected constructor, used by CREATOR, reads them in
 * that order.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 年龄段
 */
public class AgeGroup implements Parcelable {

    /**
     * id : 1
     * name : 0-4岁
     */

    public Integer id;
    public String name;

    public AgeGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null id survive the round trip. It must stay paired with readValue in
        // the constructor.
        dest.writeValue(this.id);
        dest.writeString(this.name);
    }

    protected AgeGroup(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
    }

    public static final Parcelable.Creator<AgeGroup> CREATOR = new Parcelable.Creator<AgeGroup>() {
        @Override
        public AgeGroup createFromParcel(Parcel source) {
            return new AgeGroup(source);
        }

        @Override
        public AgeGroup[] newArray(int size) {
            return new AgeGroup[size];
        }
    };
}
