/*
 * Collects label statistics for a course and parcels them as one object: several counts, a rate
 * string, a star count and a list of LabelRank entries. The list is written first even though it
 * is declared last, and the Parcel constructor also reads it first. That shared order, not the
 * declaration order, is what has to match.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LabelAll implements Parcelable {

    public int amount;
    public int starCount;
    public int mAmount;
    public String rate;
    public int nAmount;
    public int gAmount;
    public List<LabelRank> labelList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as size -1 and read back as null, and a non-empty list is rebuilt
        // element by element through LabelRank.CREATOR.
        dest.writeTypedList(this.labelList);
        dest.writeInt(this.amount);
        dest.writeInt(this.starCount);
        dest.writeInt(this.mAmount);
        dest.writeString(this.rate);
        dest.writeInt(this.nAmount);
        dest.writeInt(this.gAmount);
    }

    public LabelAll() {
    }

    protected LabelAll(Parcel in) {
        this.labelList = in.createTypedArrayList(LabelRank.CREATOR);
        this.amount = in.readInt();
        this.starCount = in.readInt();
        this.mAmount = in.readInt();
        this.rate = in.readString();
        this.nAmount = in.readInt();
        this.gAmount = in.readInt();
    }

    public static final Creator<LabelAll> CREATOR = new Creator<LabelAll>() {
        @Override
        public LabelAll createFromParcel(Parcel source) {
            return new LabelAll(source);
        }

        @Override
        public LabelAll[] newArray(int size) {
            return new LabelAll[size];
        }
    };
}
