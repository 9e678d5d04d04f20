/*
 * Holds one leave request for a child on a booked lesson and parcels it for passing between
 * Android components. Alongside the request it carries the child, lesson, teacher and classroom
 * details and the steps of the approval process. All numbers are primitive ints, so an unset id or
 * status arrives as 0, and strings carry null as null. The twenty-one fields are written and read
 * back in one matching order, ending with the process array.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请假历史
 */
public class LeaveHistory implements Parcelable {

    public int id;//请假记录编号
    public String reason;//请假原因
    public String applyTime;//申请时间
    public int status;//请假状态
    public int parentId;//家长编号
    public int childId;//儿童编号
    public String childName;//儿童名称
    public String childImgUrl;//儿童头像地址
    public String childAge;//儿童年龄
    public String childSex;//儿童性别
    public int reviewerId;//审核人编号
    public int lessonId;//主题编号
    public String theme;//主题名称
    public String courseName;//课程名称
    public String categoryName;//课程分类名称
    public String teacherName;//老师名称
    public String teacherImgUrl;//老师头像
    public String classroomName;//教室名称
    public String time;//课程时间
    public int reserveLessonId;//课程预约编号
    /**
     * An array of strings, one entry per step as received. Its length is written along with it, so
     * the steps keep their order across the Parcel.
     */
    public String[] process;//审核流程

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these values in exactly this sequence, and inserting a field into
        // only one of the two lists would shift every later read.
        dest.writeInt(this.id);
        dest.writeString(this.reason);
        dest.writeString(this.applyTime);
        dest.writeInt(this.status);
        dest.writeInt(this.parentId);
        dest.writeInt(this.childId);
        dest.writeString(this.childName);
        dest.writeString(this.childImgUrl);
        dest.writeString(this.childAge);
        dest.writeString(this.childSex);
        dest.writeInt(this.reviewerId);
        dest.writeInt(this.lessonId);
        dest.writeString(this.theme);
        dest.writeString(this.courseName);
        dest.writeString(this.categoryName);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherImgUrl);
        dest.writeString(this.classroomName);
        dest.writeString(this.time);
        dest.writeInt(this.reserveLessonId);
        // writeStringArray writes the length, or -1 for a null array, then each string, and
        // createStringArray reads that back, returning null for -1.
        dest.writeStringArray(this.process);
    }

    public LeaveHistory() {
    }

    protected LeaveHistory(Parcel in) {
        this.id = in.readInt();
        this.reason = in.readString();
        this.applyTime = in.readString();
        this.status = in.readInt();
        this.parentId = in.readInt();
        this.childId = in.readInt();
        this.childName = in.readString();
        this.childImgUrl = in.readString();
        this.childAge = in.readString();
        this.childSex = in.readString();
        this.reviewerId = in.readInt();
        this.lessonId = in.readInt();
        this.theme = in.readString();
        this.courseName = in.readString();
        this.categoryName = in.readString();
        this.teacherName = in.readString();
        this.teacherImgUrl = in.readString();
        this.classroomName = in.readString();
        this.time = in.readString();
        this.reserveLessonId = in.readInt();
        this.process = in.createStringArray();
    }

    public static final Parcelable.Creator<LeaveHistory> CREATOR = new Parcelable.Creator<LeaveHistory>() {
        @Override
        public LeaveHistory createFromParcel(Parcel source) {
            return new LeaveHistory(source);
        }

        @Override
        public LeaveHistory[] newArray(int size) {
            return new LeaveHistory[size];
        }
    };
}
