/*
 * Represents one booking of a lesson by a parent for a child, with its display state, teacher and
 * classroom details, child profile and evaluation fields, and moves it through an Android Parcel.
 * writeToParcel sets the wire order, the Parcel constructor must follow it exactly, and CREATOR is
 * how the platform reaches that constructor. All numeric fields are primitive ints, so after a
 * round trip an unset number is 0 and only strings keep a null.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class ReservedCourse implements Parcelable {

    /**
     * id : 695
     * type : 预约类型
     * lessonType : 1
     * status : 1
     * reason : null
     * lessonId : 41                课程课次id
     * teacherId : 98
     * teacherName : 教师名字
     * teacherImgUrl :   //教师头像
     * classroomName : 特色教室一
     * iconUrl :
     * theme : 真人实战课      //课程主题
     * courseId : 41          //课程ID
     * price : 1              //课程价格
     * time : 星期一 10:10 - 11:10
     * parentId : 974         //父母ID
     * childId : 184          //幼儿ID
     * childName : 幼儿名字
     * bookClassId : 973          //课程预约id
     * childImgUrl : 幼儿头像
     * childSex : 性别
     * childAge : 年龄
     * appraiser :'':老师姓名
     * byEvaluaUserId :0:评价Id
     * optId : 0:  项目id
     * optName := '':项目名称
     * createdDate = '':评测时间
     */

    public int id;
    public String type;  //类型   "预约中"、"预约通过"、"预约未通过"、"请假中"、
    // "请假通过"、"请假未通过"、"预约已取消"、"签到中"、"签到成功"、"签到未通过"。
    public int lessonType;
    public int status;
    /**
     * Declared here but serialised much later, after createdDate; the parcel order comes from
     * writeToParcel, not from where fields are declared.
     */
    public int byEvaluaUserId;
    public int optId;
    public String reason;
    public int lessonId;
    public int teacherId;
    public String teacherName;
    public String teacherImgUrl;
    public String classroomName;
    public String iconUrl;
    public String theme;
    public int courseId;
    public int price;
    public String time;
    public int parentId;
    public int childId;
    public String childName;
    public int bookClassId;
    /**
     * Written right after bookClassId and before the child profile strings.
     */
    public int auditStatus;

    public String childImgUrl;
    public String childSex;
    public String childAge;
    public String appraiser;
    public String optName;
    public String courseName;
    public String createdDate;

    /**
     分类
     enum 1：语言，2：创造，3：阅读，4：艺术，5：生理，6：健康，7：社会适应，8：家庭
     */
    public int categoryType;


    public ReservedCourse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format. Any new field should be appended at the end and read
        // at the end of the constructor, because inserting it in the middle shifts every following
        // read.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeInt(this.lessonType);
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
        dest.writeString(this.childName);
        dest.writeInt(this.bookClassId);
        dest.writeInt(this.auditStatus);
        dest.writeString(this.childImgUrl);
        dest.writeString(this.childSex);
        dest.writeString(this.childAge);
        // Evaluation-related values are grouped at the tail: createdDate, then byEvaluaUserId and
        // optId, then appraiser, optName and courseName, with categoryType last.
        dest.writeString(this.createdDate);
        dest.writeInt(this.byEvaluaUserId);
        dest.writeInt(this.optId);
        dest.writeString(this.appraiser);
        dest.writeString(this.optName);
        dest.writeString(this.courseName);
        dest.writeInt(this.categoryType);
    }

    /**
     * Matches writeToParcel line for line; for example, the twelfth read is theme because theme
     * was the twelfth value written.
     */
    protected ReservedCourse(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.lessonType = in.readInt();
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
        this.auditStatus = in.readInt();
        this.childImgUrl = in.readString();
        this.childSex = in.readString();
        this.childAge = in.readString();
        this.createdDate = in.readString();
        // These two ints are read here, not near status where they are declared, because this is
        // where writeToParcel put them.
        this.byEvaluaUserId = in.readInt();
        this.optId = in.readInt();
        this.appraiser = in.readString();
        this.optName = in.readString();
        this.courseName = in.readString();
        this.categoryType = in.readInt();
    }

    public static final Creator<ReservedCourse> CREATOR = new Creator<ReservedCourse>() {
        @Override
        public ReservedCourse createFromParcel(Parcel source) {
            return new ReservedCourse(source);
        }

        @Override
        public ReservedCourse[] newArray(int size) {
            return new ReservedCourse[size];
        }
    };

}
