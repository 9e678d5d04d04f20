/*
 * Carries one leave outcome together with the lesson it belongs to, and serialises it into a
 * Parcel so it can be handed between Android components. The Parcel constructor mirrors the field
 * order in writeToParcel, and CREATOR invokes that constructor when the platform unflattens an
 * instance or needs a typed array.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveResult implements Parcelable {

    /**
     * id : 4 请假id
     * reason : 熬夜 请假内容
     * applyTime : 2016-07-08  申请时间
     * status : 3                 状态（  2 预约成功,  3 请假成功,-1 请假失败）
     * parentId : 2 课程预约父母id
     * childId : 2            课程预约幼儿id
     * reviewerId : 2                 请假审核老师id
     * lessonId : 5     课程课次id
     * theme : PPT课程              课程主题
     * categoryName : 钢琴        课程分类名字
     * teacherName :           教师名字
     * teacherImgUrl :  教师头像
     * classroomName : 特色教室一      教室名字
     * time : 星期六 10:50 - 11:50 开课时间
     * reserveLessonId : 65  预约课程
     */

    public int id;
    public String reason;
    public String applyTime;
    /**
     * The values listed above for this state are 2, 3 and -1; as a primitive it reads 0 when never
     * assigned.
     */
    public int status;
    public int parentId;
    public int childId;
    public int reviewerId;
    public int lessonId;
    public String theme;
    public String categoryName;
    public String teacherName;
    public String teacherImgUrl;
    public String classroomName;
    public String time;
    public int reserveLessonId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer fields are primitive and written with writeInt, each in its own slot, and
        // strings use writeString, which accepts null. Adding a field here means adding a matching
        // read at the same position in the constructor, or every later field is read shifted.
        dest.writeInt(this.id);
        dest.writeString(this.reason);
        dest.writeString(this.applyTime);
        dest.writeInt(this.status);
        dest.writeInt(this.parentId);
        dest.writeInt(this.childId);
        dest.writeInt(this.reviewerId);
        dest.writeInt(this.lessonId);
        dest.writeString(this.theme);
        dest.writeString(this.categoryName);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherImgUrl);
        dest.writeString(this.classroomName);
        dest.writeString(this.time);
        dest.writeInt(this.reserveLessonId);
    }

    public LeaveResult() {
    }

    /**
     * Mirrors writeToParcel step by step: int, string, string, int and so on, ending with
     * reserveLessonId.
     */
    protected LeaveResult(Parcel in) {
        this.id = in.readInt();
        this.reason = in.readString();
        this.applyTime = in.readString();
        this.status = in.readInt();
        this.parentId = in.readInt();
        this.childId = in.readInt();
        this.reviewerId = in.readInt();
        this.lessonId = in.readInt();
        this.theme = in.readString();
        this.categoryName = in.readString();
        this.teacherName = in.readString();
        this.teacherImgUrl = in.readString();
        this.classroomName = in.readString();
        this.time = in.readString();
        this.reserveLessonId = in.readInt();
    }

    /**
     * The platform looks this up by name, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<LeaveResult> CREATOR = new Parcelable.Creator<LeaveResult>() {
        @Override
        public LeaveResult createFromParcel(Parcel source) {
            return new LeaveResult(source);
        }

        @Override
        public LeaveResult[] newArray(int size) {
            return new LeaveResult[size];
        }
    };
}
