/*
 * Links a predefined label to an evaluation and its category, and round-trips that link through a
 * Parcel. All four ids are boxed Integers, so each may be null on both sides.
 */
package com.ixdador.friend.bean.evalute;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaluationUserLabel implements Parcelable {

    public Integer id;
    public Integer evaluationCategoryId;
    public Integer evaluationId;
    public Integer labelId;
    public String name;//标签名称

    public EvaluationUserLabel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Integer, so a null id is written and later read back as null rather
        // than 0.
        dest.writeValue(this.id);
        dest.writeValue(this.evaluationCategoryId);
        dest.writeValue(this.evaluationId);
        dest.writeValue(this.labelId);
        dest.writeString(this.name);
    }

    /**
     * Read order must match writeToParcel: the four ids in declaration order, then name.
     */
    protected EvaluationUserLabel(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.evaluationCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.evaluationId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.labelId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
    }

    /**
     * ParentComment and StudentComment pass this CREATOR to createTypedArrayList when they rebuild
     * their label lists.
     */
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
