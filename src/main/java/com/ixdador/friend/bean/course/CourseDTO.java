/*
 * Describes one course with its schedule, room, teacher and catalogue ids, and parcels it for
 * passing between Android components. Unlike the boxed beans beside it, the numeric fields here
 * are primitive ints written with writeInt, so they have no null state: a field never set stays 0
 * and arrives as 0. Strings use writeString, which carries null as null. The write method and the
 * Parcel constructor list the same eighteen fields in the same order, and CREATOR connects the
 * constructor to Android's unparcelling.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseDTO implements Parcelable {

    public int id;
    public String type;
    public String name;
    public String serial;
    public int defaultPrice;
    public String ageGroup;
    public int num;
    public String courseTime;
    public String classroomName;
    public String teacherName;
    public String teacherImgUrl;
    public String iconUrl;
    public int status;
    public int categoryId;
    public int campusId;
    public int teacherId;
    public int classroomId;
    public String remarks;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads back this sequence one for one. writeInt and writeString lay out
        // data differently, so swapping an int and a String between the two lists would corrupt
        // every field after it.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.serial);
        dest.writeInt(this.defaultPrice);
        dest.writeString(this.ageGroup);
        dest.writeInt(this.num);
        dest.writeString(this.courseTime);
        dest.writeString(this.classroomName);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherImgUrl);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.status);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.campusId);
        dest.writeInt(this.teacherId);
        dest.writeInt(this.classroomId);
        dest.writeString(this.remarks);
    }

    public CourseDTO() {
    }

    protected CourseDTO(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.name = in.readString();
        this.serial = in.readString();
        this.defaultPrice = in.readInt();
        this.ageGroup = in.readString();
        this.num = in.readInt();
        this.courseTime = in.readString();
        this.classroomName = in.readString();
        this.teacherName = in.readString();
        this.teacherImgUrl = in.readString();
        this.iconUrl = in.readString();
        this.status = in.readInt();
        this.categoryId = in.readInt();
        this.campusId = in.readInt();
        this.teacherId = in.readInt();
        this.classroomId = in.readInt();
        this.remarks = in.readString();
    }

    public static final Creator<CourseDTO> CREATOR = new Creator<CourseDTO>() {
        @Override
        public CourseDTO createFromParcel(Parcel source) {
            return new CourseDTO(source);
        }

        @Override
        public CourseDTO[] newArray(int size) {
            return new CourseDTO[size];
        }
    };
}
