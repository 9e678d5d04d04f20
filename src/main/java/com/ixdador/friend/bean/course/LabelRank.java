/*
 * Holds one label with its evaluation type and the number of times it was given. It is parcelled
 * as an element of LabelAll's label list. That list is written with writeTypedList, so no class
 * name comes before each element, and LabelAll reads the elements back with this CREATOR.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程标签
 */
public class LabelRank implements Parcelable {
    public int id;
    public String name;//标签名称
    public String status;//评价类型
    public int amount;//此标签总个数

    public LabelRank() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeInt(this.amount);
    }

    protected LabelRank(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.status = in.readString();
        this.amount = in.readInt();
    }

    public static final Parcelable.Creator<LabelRank> CREATOR = new Parcelable.Creator<LabelRank>() {
        @Override
        public LabelRank createFromParcel(Parcel source) {
            return new LabelRank(source);
        }

        @Override
        public LabelRank[] newArray(int size) {
            return new LabelRank[size];
        }
    };
}
