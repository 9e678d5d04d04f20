/*
 * Links a chosen label to a summary, with its category, label id and name, and parcels the five
 * fields for passing between components. Four ints go through writeInt and the name goes through
 * writeString. The Parcel constructor reads them in the same order, so the two lists must change
 * together.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 教案标签
 */
public class EvaluationUserLabel implements Parcelable {
    public int id;//编号
    /**
     * Sits second in the parcel layout, between id and evaluationId, in both the write and the
     * read.
     */
    public int evaluationCategoryId;
    public int evaluationId;//评价编号
    public int labelId;//标签编号
    public String name;//标签名称

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.evaluationCategoryId);
        dest.writeInt(this.evaluationId);
        dest.writeInt(this.labelId);
        dest.writeString(this.name);
    }

    public EvaluationUserLabel() {
    }

    protected EvaluationUserLabel(Parcel in) {
        this.id = in.readInt();
        this.evaluationCategoryId = in.readInt();
        this.evaluationId = in.readInt();
        this.labelId = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<EvaluationUserLabel> CREATOR = new Parcelable.Creator<EvaluationUserLabel>() {
        @Override
        public EvaluationUserLabel createFromParcel(Parcel source) {
            return new EvaluationUserLabel(source);
        }

        @Override
        public EvaluationUserLabel[] newArray(int size) {
            return new EvaluationUserLabel[size];
        }
    };
}
