/*
 * Combines a course's details with its teacher and a list of banners, and parcels the whole object
 * so it can be handed to another Android component. Scalars are written first in a fixed order,
 * then the nested TeacherObj with its class name, then the HomeBanner list as a typed list. The
 * Parcel constructor reads everything back in exactly that order. bookNum is the one boxed number,
 * written with writeValue so a null count survives, while the other ints default to 0.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.home.HomeBanner;
import com.ixdador.friend.bean.teacher.TeacherObj;

import java.util.List;

public class CourseandTeacher implements Parcelable {
    public int id;
    public String name;
    public String serial;
    public int defaultPrice;
    public String ageGroup;
    public int num;
    /**
     * Boxed, unlike the ints around it, so a missing value can be told apart from zero.
     */
    public Integer bookNum;
    public String courseTime;
    public String classroomName;
    public String teacherName;
    public String iconUrl;
    public int status;
    public int categoryId;
    public int campusId;
    public int teacherId;
    public int classroomId;
    public String introduction;
    public int starCount;
    public TeacherObj teacherObj;
    public List<HomeBanner> courseBannerList;

    public CourseandTeacher() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.serial);
        dest.writeInt(this.defaultPrice);
        dest.writeString(this.ageGroup);
        dest.writeInt(this.num);
        dest.writeValue(this.bookNum);
        dest.writeString(this.courseTime);
        dest.writeString(this.classroomName);
        dest.writeString(this.teacherName);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.status);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.campusId);
        dest.writeInt(this.teacherId);
        dest.writeInt(this.classroomId);
        dest.writeString(this.introduction);
        dest.writeInt(this.starCount);
        // writeParcelable stores the class name before the data, so a null teacherObj is carried
        // as null and read back as null.
        dest.writeParcelable(this.teacherObj, flags);
        // writeTypedList writes the size, or -1 for a null list, then each element through its own
        // writeToParcel. Elements carry no class name, so the reader must supply
        // HomeBanner.CREATOR.
        dest.writeTypedList(this.courseBannerList);
    }

    protected CourseandTeacher(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.serial = in.readString();
        this.defaultPrice = in.readInt();
        this.ageGroup = in.readString();
        this.num = in.readInt();
        this.bookNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.courseTime = in.readString();
        this.classroomName = in.readString();
        this.teacherName = in.readString();
        this.iconUrl = in.readString();
        this.status = in.readInt();
        this.categoryId = in.readInt();
        this.campusId = in.readInt();
        this.teacherId = in.readInt();
        this.classroomId = in.readInt();
        this.introduction = in.readString();
        this.starCount = in.readInt();
        this.teacherObj = in.readParcelable(TeacherObj.class.getClassLoader());
        // When -1 was written for a null list, createTypedArrayList returns null, so a missing
        // banner list stays null and does not become empty.
        this.courseBannerList = in.createTypedArrayList(HomeBanner.CREATOR);
    }

    public static final Parcelable.Creator<CourseandTeacher> CREATOR = new Parcelable.Creator<CourseandTeacher>() {
        @Override
        public CourseandTeacher createFromParcel(Parcel source) {
            return new CourseandTeacher(source);
        }

        @Override
        public CourseandTeacher[] newArray(int size) {
            return new CourseandTeacher[size];
        }
    };
}
