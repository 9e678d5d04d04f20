/*
 * Describes a single scheduled lesson slot, with its time, price, teacher, classroom and booking
 * count, and makes it transferable through an Android Parcel. writeToParcel and the protected
 * constructor walk the fields in the same order, and CREATOR connects the platform to that
 * constructor.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class Lesson implements Parcelable {
    /**
     * id : 55  课程课次id
     * time : 星期六 8:00 - 9:00  开课时间
     * price : 55  价格
     * auditionNum : 25  试听人数
     * courseId : 13  课程id
     * teacherId : 2  老师id
     * classroomId : 1  教室id
     * courseArrangementId : 0
     * theme : 飞来飞去课程        课程主题
     * teacherName :         教师名字
     * teacherImgUrl :  教师头像
     * classroomName : 华生教室      教室名字
     * iconUrl :     课程图片
     * reserveCount : 5 预约人数
     */
    public int id;
    public String time;
    /**
     * Stored as an int, so the example price 55 travels as one writeInt slot; there is no null
     * state, and an unset price reads 0.
     */
    public int price;
    public int auditionNum;
    public int courseId;
    public int teacherId;
    public int classroomId;
    public int courseArrangementId;
    public String theme;
    public String teacherName;
    public String teacherImgUrl;
    public String classroomName;
    public String iconUrl;
    /**
     * A plain count kept apart from auditionNum; auditionNum is the fourth value written and
     * reserveCount the last.
     */
    public int reserveCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // None of the fields are boxed, so every int is written directly and a missing value
        // cannot be told apart from 0 after a round trip; strings may be null.
        dest.writeInt(this.id);
        dest.writeString(this.time);
        dest.writeInt(this.price);
        dest.writeInt(this.auditionNum);
        dest.writeInt(this.courseId);
        dest.writeInt(this.teacherId);
        dest.writeInt(this.classroomId);
        dest.writeInt(this.courseArrangementId);
        dest.writeString(this.theme);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherImgUrl);
        dest.writeString(this.classroomName);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.reserveCount);
    }

    public Lesson() {
    }

    /**
     * Must read in the exact order written above; swapping two readInt calls would silently put,
     * for example, teacherId into courseId rather than throwing.
     */
    protected Lesson(Parcel in) {
        this.id = in.readInt();
        this.time = in.readString();
        this.price = in.readInt();
        this.auditionNum = in.readInt();
        this.courseId = in.readInt();
        this.teacherId = in.readInt();
        this.classroomId = in.readInt();
        this.courseArrangementId = in.readInt();
        this.theme = in.readString();
        this.teacherName = in.readString();
        this.teacherImgUrl = in.readString();
        this.classroomName = in.readString();
        this.iconUrl = in.readString();
        this.reserveCount = in.readInt();
    }

    public static final Parcelable.Creator<Lesson> CREATOR = new Parcelable.Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel source) {
            return new Lesson(source);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };
}
