/*
 * AssessmentDTO is a Parcelable record of one assessment item that mixes nullable Integer ids and
 * a score with free-text columns. It is also unmarshalled as an element of AssessmentResult's list
 * through its CREATOR. writeToParcel uses writeValue for every Integer and writeString for every
 * String, and the protected constructor reads them with the matching calls in the same sequence.
 * Changing a field's type or position therefore means changing both methods together.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class AssessmentDTO implements Parcelable{
    public Integer id;
    public Integer assessmentCategoryId;
    public String assessmentCategoryName;
    public String method;
    public String item;
    public String excellent;
    public String good;
    public String general;
    public String poor;
    public String no;
    public Integer ageGroupId;
    public String ageGroupName;
    public String createDate;
    public Integer createUserId;
    public String createName;
    public String modifyDate;
    public Integer modifyUserId;
    public String modifyName;
    /**
     * A null score stays null after a Parcel round trip because writeValue records a null tag,
     * whereas an int field would come back as 0.
     */
    public Integer score; //测试成绩

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each Integer, so these values must be read back with
        // readValue and a cast; reading them with readInt would consume the tag instead of the
        // number.
        dest.writeValue(this.id);
        dest.writeValue(this.assessmentCategoryId);
        dest.writeString(this.assessmentCategoryName);
        dest.writeString(this.method);
        dest.writeString(this.item);
        dest.writeString(this.excellent);
        dest.writeString(this.good);
        dest.writeString(this.general);
        dest.writeString(this.poor);
        dest.writeString(this.no);
        dest.writeValue(this.ageGroupId);
        dest.writeString(this.ageGroupName);
        dest.writeString(this.createDate);
        dest.writeValue(this.createUserId);
        dest.writeString(this.createName);
        dest.writeString(this.modifyDate);
        dest.writeValue(this.modifyUserId);
        dest.writeString(this.modifyName);
        dest.writeValue(this.score);
    }

    public AssessmentDTO() {
    }

    protected AssessmentDTO(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.assessmentCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.assessmentCategoryName = in.readString();
        this.method = in.readString();
        this.item = in.readString();
        this.excellent = in.readString();
        this.good = in.readString();
        this.general = in.readString();
        this.poor = in.readString();
        this.no = in.readString();
        this.ageGroupId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ageGroupName = in.readString();
        this.createDate = in.readString();
        this.createUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createName = in.readString();
        this.modifyDate = in.readString();
        this.modifyUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.modifyName = in.readString();
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * AssessmentResult passes this CREATOR to createTypedArrayList, so renaming it or changing its
     * signature also breaks rebuilding of that list.
     */
    public static final Parcelable.Creator<AssessmentDTO> CREATOR = new Parcelable.Creator<AssessmentDTO>() {
        @Override
        public AssessmentDTO createFromParcel(Parcel source) {
            return new AssessmentDTO(source);
        }

        @Override
        public AssessmentDTO[] newArray(int size) {
            return new AssessmentDTO[size];
        }
    };
}
