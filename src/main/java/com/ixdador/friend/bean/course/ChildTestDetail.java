/*
 * ChildTestDetail bundles a list of AssessmentResult objects, each holding its own AssessmentDTO
 * list, with a teacher name and a time string. It parcels the list first, so createTypedArrayList
 * in the protected constructor rebuilds the two-level tree through AssessmentResult.CREATOR before
 * it reads the two Strings. A null list comes back as null rather than empty.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChildTestDetail implements Parcelable {
    public List<AssessmentResult> assessmentResult;  //详细测试字段
    public String teacherName;
    public String time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.assessmentResult);
        dest.writeString(this.teacherName);
        dest.writeString(this.time);
    }

    public ChildTestDetail() {
    }

    protected ChildTestDetail(Parcel in) {
        this.assessmentResult = in.createTypedArrayList(AssessmentResult.CREATOR);
        this.teacherName = in.readString();
        this.time = in.readString();
    }

    public static final Parcelable.Creator<ChildTestDetail> CREATOR = new Parcelable.Creator<ChildTestDetail>() {
        @Override
        public ChildTestDetail createFromParcel(Parcel source) {
            return new ChildTestDetail(source);
        }

        @Override
        public ChildTestDetail[] newArray(int size) {
            return new ChildTestDetail[size];
        }
    };
}
