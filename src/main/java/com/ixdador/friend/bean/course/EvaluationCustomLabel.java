/*
 * Holds one custom label attached to a summary, together with the user who made it, and parcels
 * its five fields. The ids are primitive ints, so an unset id arrives as 0, and the strings carry
 * null as null.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 教案自定义标签
 */
public class EvaluationCustomLabel implements Parcelable {
    public int id;//标签编号
    public String name;//标签名称
    public String userName;//用户名称
    public int userId;//用户编号
    public int evaluationId;//总结编号

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in the Parcel constructor, so both lists have to
        // change together.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.userName);
        dest.writeInt(this.userId);
        dest.writeInt(this.evaluationId);
    }

    public EvaluationCustomLabel() {
    }

    protected EvaluationCustomLabel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.userName = in.readString();
        this.userId = in.readInt();
        this.evaluationId = in.readInt();
    }

    public static final Parcelable.Creator<EvaluationCustomLabel> CREATOR = new Parcelable.Creator<EvaluationCustomLabel>() {
        @Override
        public EvaluationCustomLabel createFromParcel(Parcel source) {
            return new EvaluationCustomLabel(source);
        }

        @Override
        public EvaluationCustomLabel[] newArray(int size) {
            return new EvaluationCustomLabel[size];
        }
    };
}
