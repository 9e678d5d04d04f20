/*
 * Course card for the home screen, carried through a Parcel with its category, campus, teacher and
 * classroom nested as Parcelables. The scalar fields are primitive ints, so an unset value is 0
 * rather than null. writeToParcel and the protected constructor must list all thirteen fields in
 * the same order, and CREATOR lets the framework rebuild instances.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.course.Teacher;

/**
 * Course shown on the home screen. Teacher here is com.ixdador.friend.bean.course.Teacher, not the
 * explore-course Teacher.
 */
public class HomeCourse implements Parcelable {

    /**
     * sort : 1
     * id : 184
     * campus : {"id":1,"name":"2号馆"}
     * classroom : {"id":2,"name":"B12"}
     * courseTime : 2017-05-10 10:20:00
     * serial : 00000003
     * status : 1
     * defaultPrice : 1
     * remarks : xxxxxxxxxxxx
     * bookNum : 651
     * startCount : 111
     */

    public int sort;
    public int id;
    public String serial;
    public int defaultPrice;
    public int status;
    public String courseTime;
    public Category category;
    public Campus campus;
    public Teacher teacher;
    public Classroom classroom;
    public String remarks;
    public int bookNum;
    public int startCount;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sort and id go first; a Parcel stores no field labels, so the reader depends only on
        // position.
        dest.writeInt(this.sort);
        dest.writeInt(this.id);
        dest.writeString(this.serial);
        dest.writeInt(this.defaultPrice);
        dest.writeInt(this.status);
        dest.writeString(this.courseTime);
        // Each nested object is written as its class name followed by its own writeToParcel
        // output, and a null reference is recorded as null.
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.campus, flags);
        dest.writeParcelable(this.teacher, flags);
        dest.writeParcelable(this.classroom, flags);
        dest.writeString(this.remarks);
        dest.writeInt(this.bookNum);
        dest.writeInt(this.startCount);
    }

    public HomeCourse() {
    }

    protected HomeCourse(Parcel in) {
        this.sort = in.readInt();
        this.id = in.readInt();
        this.serial = in.readString();
        this.defaultPrice = in.readInt();
        this.status = in.readInt();
        this.courseTime = in.readString();
        // Each readParcelable gets the class loader of the type written in that slot; reading the
        // four nested objects in a different order would hand one type's data to another.
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.campus = in.readParcelable(Campus.class.getClassLoader());
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.classroom = in.readParcelable(Classroom.class.getClassLoader());
        this.remarks = in.readString();
        this.bookNum = in.readInt();
        this.startCount = in.readInt();
    }

    public static final Parcelable.Creator<HomeCourse> CREATOR = new Parcelable.Creator<HomeCourse>() {
        @Override
        public HomeCourse createFromParcel(Parcel source) {
            return new HomeCourse(source);
        }

        @Override
        public HomeCourse[] newArray(int size) {
            return new HomeCourse[size];
        }
    };
}
