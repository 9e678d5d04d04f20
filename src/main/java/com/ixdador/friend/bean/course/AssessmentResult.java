/*
 * AssessmentResult groups a named set of AssessmentDTO items with creator and modifier metadata
 * and parcels the whole tree. The scalar fields go first, then writeTypedList writes the list by
 * flattening each AssessmentDTO through its own writeToParcel. The protected constructor reverses
 * this and rebuilds the list through AssessmentDTO.CREATOR. ChildTestDetail in turn nests lists of
 * this type the same way.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AssessmentResult implements Parcelable{
    public Integer id;
    public String name;
    public String createDate;
    public Integer createUserId;
    public String createName;
    public String modifyDate;
    public Integer modifyUserId;
    public String modifyName;
    public List<AssessmentDTO> assessmentDTOList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.createDate);
        dest.writeValue(this.createUserId);
        dest.writeString(this.createName);
        dest.writeString(this.modifyDate);
        dest.writeValue(this.modifyUserId);
        dest.writeString(this.modifyName);
        // A null list is written as a length of -1 and comes back from createTypedArrayList as
        // null, while an empty list comes back as a new empty list, so readers must still check
        // for null.
        dest.writeTypedList(this.assessmentDTOList);
    }

    public AssessmentResult() {
    }

    protected AssessmentResult(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.createDate = in.readString();
        this.createUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createName = in.readString();
        this.modifyDate = in.readString();
        this.modifyUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.modifyName = in.readString();
        this.assessmentDTOList = in.createTypedArrayList(AssessmentDTO.CREATOR);
    }

    public static final Parcelable.Creator<AssessmentResult> CREATOR = new Parcelable.Creator<AssessmentResult>() {
        @Override
        public AssessmentResult createFromParcel(Parcel source) {
            return new AssessmentResult(source);
        }

        @Override
        public AssessmentResult[] newArray(int size) {
            return new AssessmentResult[size];
        }
    };
}
