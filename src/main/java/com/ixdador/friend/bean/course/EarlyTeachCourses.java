/*
 * Describes an early-education course session and parcels it for passing between Android
 * components. It combines catalogue fields with session data such as time, price, audition count,
 * theme and age-group name. Most numbers are primitive ints written with writeInt, so unset ones
 * arrive as 0, while price and auditionNum are boxed and use writeValue, so they can arrive as
 * null. The twenty-two fields are written and read back in one shared order.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *早教课程
 */
public class EarlyTeachCourses implements Parcelable {
    public int id;
    public int courseId;
    public String name;
    public String serial;
    public int defaultPrice;
    public String ageGroup;
    public int num;
    public String courseTime;
    public String classroomName;
    public String teacherName;
    public String iconUrl;
    public int status;
    public int categoryId;
    public int campusId;
    public int teacherId;
    public int classroomId;
    public String time;
    /**
     * Boxed, unlike defaultPrice, so a missing price is null rather than 0, and code that unboxes
     * it has to handle null.
     */
    public Integer price;
    public Integer auditionNum;
    public String theme;
    public String ageGroupName;
    public String courseName;

    public EarlyTeachCourses() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.courseId);
        dest.writeString(this.name);
        dest.writeString(this.serial);
        dest.writeInt(this.defaultPrice);
        dest.writeString(this.ageGroup);
        dest.writeInt(this.num);
        dest.writeString(this.courseTime);
        dest.writeString(this.classroomName);
        dest.writeString(this.teacherName);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.status);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.campusId);
        dest.writeInt(this.teacherId);
        dest.writeInt(this.classroomId);
        dest.writeString(this.time);
        // writeValue puts a type tag before each boxed value, which is why the reader uses
        // readValue here and not readInt. Mixing the two would misalign every field that follows.
        dest.writeValue(this.price);
        dest.writeValue(this.auditionNum);
        dest.writeString(this.theme);
        dest.writeString(this.ageGroupName);
        dest.writeString(this.courseName);
    }

    protected EarlyTeachCourses(Parcel in) {
        this.id = in.readInt();
        this.courseId = in.readInt();
        this.name = in.readString();
        this.serial = in.readString();
        this.defaultPrice = in.readInt();
        this.ageGroup = in.readString();
        this.num = in.readInt();
        this.courseTime = in.readString();
        this.classroomName = in.readString();
        this.teacherName = in.readString();
        this.iconUrl = in.readString();
        this.status = in.readInt();
        this.categoryId = in.readInt();
        this.campusId = in.readInt();
        this.teacherId = in.readInt();
        this.classroomId = in.readInt();
        this.time = in.readString();
        // The cast expects the Integer or null that writeValue stored, so a null price or audition
        // count comes back unchanged.
        this.price = (Integer) in.readValue(Integer.class.getClassLoader());
        this.auditionNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.theme = in.readString();
        this.ageGroupName = in.readString();
        this.courseName = in.readString();
    }

    public static final Parcelable.Creator<EarlyTeachCourses> CREATOR = new Parcelable.Creator<EarlyTeachCourses>() {
        @Override
        public EarlyTeachCourses createFromParcel(Parcel source) {
            return new EarlyTeachCourses(source);
        }

        @Override
        public EarlyTeachCourses[] newArray(int size) {
            return new EarlyTeachCourses[size];
        }
    };
}
