/*
 * Describes a child's booking on a lesson and parcels it for passing between components. The
 * booking joins the child's profile, the lesson's theme and time, the teacher and an evaluation
 * value. Ids and the evaluation are boxed Integers sent with writeValue, so null survives the
 * trip, and text fields use writeString. The twelve values are written and read in one shared
 * order, and CREATOR exposes the Parcel constructor to Android.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 孩子
 */
public class CurriculumChild implements Parcelable {
        public Integer id;//预约编号
        public String childName;//儿童名称
        public String childImgUrl;//儿童头像地址
        public String childSex;//儿童性别
        public String childAge;//儿童年龄
        public String theme;//课程主题
        public String time;//课程时间
        public Integer evaluation;//评价
        public Integer childId;//儿童编号
        public Integer teacherId;//老师编号
        public String teacherName;//老师名称
        public Integer lessonId;//课程编号


    public CurriculumChild() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is written first and read first. readValue and readString consume data only in
        // sequence, so one extra or missing entry in either list would misread all the rest.
        dest.writeValue(this.id);
        dest.writeString(this.childName);
        dest.writeString(this.childImgUrl);
        dest.writeString(this.childSex);
        dest.writeString(this.childAge);
        dest.writeString(this.theme);
        dest.writeString(this.time);
        dest.writeValue(this.evaluation);
        dest.writeValue(this.childId);
        dest.writeValue(this.teacherId);
        dest.writeString(this.teacherName);
        dest.writeValue(this.lessonId);
    }

    protected CurriculumChild(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childName = in.readString();
        this.childImgUrl = in.readString();
        this.childSex = in.readString();
        this.childAge = in.readString();
        this.theme = in.readString();
        this.time = in.readString();
        // Returns null when writeToParcel stored a null evaluation.
        this.evaluation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.teacherId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.teacherName = in.readString();
        this.lessonId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<CurriculumChild> CREATOR = new Parcelable.Creator<CurriculumChild>() {
        @Override
        public CurriculumChild createFromParcel(Parcel source) {
            return new CurriculumChild(source);
        }

        @Override
        public CurriculumChild[] newArray(int size) {
            return new CurriculumChild[size];
        }
    };
}
