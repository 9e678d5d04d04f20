/*
 * Popular-course record holding a sort position, the bookNum and startCount counters, and nested
 * category, campus, teacher and classroom objects. Every number is a boxed Integer written with
 * writeValue so null survives, and the four nested objects go through writeParcelable.
 * writeToParcel and the protected constructor interleave these in one fixed order, and CREATOR
 * hands the constructor to the framework.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.course.Teacher;

/**
 * Popular-course record; like HomeCourse it uses com.ixdador.friend.bean.course.Teacher.
 */
public class HotCourse implements Parcelable {


    /**
     * sort : 1
     * id : 2
     * category : {"sort":1,"id":1,"name":"美工","nameEn":"nameEn","iconUrl":"iconUrl","num":0,"remarks":"remarks","introduction":"introduction","agegroup":{"id":1,"name":"0-4岁"},"defaultPrice":1}
     * campus : {"id":1,"name":"总馆"}
     * bookNum : 333
     * startCount : 11
     * classroom : {"id":1,"name":"A01","campus":{"id":1,"name":"总馆"}}
     */

    public Integer sort;
    public Integer id;
    public Category category;
    public Campus campus;
    public Teacher teacher;
    public Integer bookNum;
    public Integer startCount;
    public Classroom classroom;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.sort);
        dest.writeValue(this.id);
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.campus, flags);
        dest.writeParcelable(this.teacher, flags);
        dest.writeValue(this.bookNum);
        dest.writeValue(this.startCount);
        // classroom is written last, after the two counters, and must also be read last.
        dest.writeParcelable(this.classroom, flags);
    }

    public HotCourse() {
    }

    protected HotCourse(Parcel in) {
        // The cast to Integer holds because writeValue stored an Integer, or null, in this slot.
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.category = in.readParcelable(Category.class.getClassLoader());
        this.campus = in.readParcelable(Campus.class.getClassLoader());
        // Teacher's class loader lets readParcelable load the class named in the Parcel and find
        // its CREATOR.
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.bookNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.classroom = in.readParcelable(Classroom.class.getClassLoader());
    }

    public static final Parcelable.Creator<HotCourse> CREATOR = new Parcelable.Creator<HotCourse>() {
        @Override
        public HotCourse createFromParcel(Parcel source) {
            return new HotCourse(source);
        }

        @Override
        public HotCourse[] newArray(int size) {
            return new HotCourse[size];
        }
    };
}
