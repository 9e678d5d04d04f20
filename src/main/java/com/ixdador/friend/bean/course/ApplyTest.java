/*
 * ApplyTest holds six nullable Integer ids and a score and moves them through a Parcel.
 * writeToParcel stores each field with writeValue, and the protected constructor reads them back
 * in the same order with readValue and a cast, so a null field stays null rather than becoming
 * zero.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyTest implements Parcelable{
    public Integer childId;
    public Integer parentId;
    public Integer score;
    public Integer createUserId;
    public Integer assessmentApplyId;
    public Integer assessmentId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.childId);
        dest.writeValue(this.parentId);
        dest.writeValue(this.score);
        dest.writeValue(this.createUserId);
        dest.writeValue(this.assessmentApplyId);
        dest.writeValue(this.assessmentId);
    }

    /**
     * Leaves every field null, for callers that fill the public fields directly.
     */
    public ApplyTest() {
    }

    protected ApplyTest(Parcel in) {
        this.childId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.assessmentApplyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.assessmentId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild ApplyTest objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ApplyTest> CREATOR = new Parcelable.Creator<ApplyTest>() {
        @Override
        public ApplyTest createFromParcel(Parcel source) {
            return new ApplyTest(source);
        }

        @Override
        public ApplyTest[] newArray(int size) {
            return new ApplyTest[size];
        }
    };
}
