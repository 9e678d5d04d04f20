package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to a booking request. type is a string such as AUTO_REVIEW and status is an int code; this
 * class interprets neither.
 */
public class ReserveResult implements Parcelable {

    /**
     * 预约后自动审核通过:
     * <p/>
     * type : AUTO_REVIEW  审核方式： 自动审核
     * status : 2        状态（  2 预约成功,  3 请假成功,-1 请假失败）
     * teacherId : 44    老师Id
     * teacherName :   老师姓名
     * teacherImgUrl :   老师图片
     * classroomName : 报名点     教室名字（报名点）
     * iconUrl :     课程图片
     * theme : 好多好多课      课程主题
     * courseId : 2         课程Id
     * price : 9            价格
     * time : 星期二 10:10 - 11:10   开课时间
     * parentId : 2         父母Id
     * childId : 25         幼儿Id
     * lessonId : 6         课程课次Id
     * bookClassId : 17    预约课程Id
     */
    public int id;                //id
    public String type;            //类型 AUTO_REVIEW 自动审核   "PENDING_REVIEW"等待审核
    public int status;            //状态（  2 预约成功,  3 请假成功,-1 请假失败,1 预约中）
    public String reason;            //失败原因
    public int lessonId;            //课程课次Id
    public int teacherId;            //老师Id
    public String teacherName;            //老师姓名
    public String teacherImgUrl;            //老师图片
    public String classroomName;            //教室名字（报名点）
    public String iconUrl;            //课程图片
    public String theme;            //课程主题
    public int courseId;            //课题Id
    public int price;            //价格
    public String time;            //开课时间
    public int parentId;            //父母Id
    public int childId;            //幼儿Id
    public String childName;           //幼儿名字
    public int bookClassId;            //预约课程

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel stores no field names. This sequence of eighteen writes is the format, and
        // the constructor must read the same types in the same order.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.reason);
        dest.writeInt(this.lessonId);
        dest.writeInt(this.teacherId);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherImgUrl);
        dest.writeString(this.classroomName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.theme);
        dest.writeInt(this.courseId);
        dest.writeInt(this.price);
        dest.writeString(this.time);
        dest.writeInt(this.parentId);
        dest.writeInt(this.childId);
        // childName is a string between two ints. Reading it with readInt would misalign every
        // field after it.
        dest.writeString(this.childName);
        dest.writeInt(this.bookClassId);
    }

    public ReserveResult() {
    }

    /**
     * Mirrors writeToParcel one read per write.
     */
    protected ReserveResult(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.status = in.readInt();
        this.reason = in.readString();
        this.lessonId = in.readInt();
        this.teacherId = in.readInt();
        this.teacherName = in.readString();
        this.teacherImgUrl = in.readString();
        this.classroomName = in.readString();
        this.iconUrl = in.readString();
        this.theme = in.readString();
        this.courseId = in.readInt();
        this.price = in.readInt();
        this.time = in.readString();
        this.parentId = in.readInt();
        this.childId = in.readInt();
        this.childName = in.readString();
        this.bookClassId = in.readInt();
    }

    /**
     * Must stay public static final under this name for Parcel to find it.
     */
    public static final Parcelable.Creator<ReserveResult> CREATOR = new Parcelable.Creator<ReserveResult>() {
        @Override
        public ReserveResult createFromParcel(Parcel source) {
            return new ReserveResult(source);
        }

        @Override
        public ReserveResult[] newArray(int size) {
            return new ReserveResult[size];
        }
    };
}
