/*
 * Holds a sign-in record for a child on a course, with its outcome status and failure reason, and
 * transfers it through an Android Parcel. The constructor reads back the eleven values in the
 * order writeToParcel writes them, and CREATOR hands that constructor to the platform.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class SignSuccess implements Parcelable {
    /**
     * id : 697  //id
     * type : 1 :1, 请假 2, 补签 , 3, 预约
     * courseId : 43
     * parentId : 974
     * childId : 184
     * childName : 幼儿名字
     * childImg : 幼儿头像
     * lesson : 课程课次
     * courseDTO : 课程
     */
    public int id;
    /**
     * Kept as a String, so the codes listed above travel as text through writeString and come back
     * unchanged, null included.
     */
    public String type;
    public int courseId;
    public int parentId;
    public int childId;
    public String childName;
    public String childImg;
    public String lesson;
    public int status;//状态   0 预约 1  签到成功  -1  签约失败
    public String reason;//签到失败原因
    /**
     * Stored as plain text rather than a nested object, so it is written with writeString like the
     * other strings.
     */
    public String courseDTO;

    public SignSuccess() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeInt(this.courseId);
        dest.writeInt(this.parentId);
        dest.writeInt(this.childId);
        dest.writeString(this.childName);
        dest.writeString(this.childImg);
        dest.writeString(this.lesson);
        // status sits between lesson and reason in the wire order; its listed values survive as
        // ints, and an unset status reads 0.
        dest.writeInt(this.status);
        dest.writeString(this.reason);
        dest.writeString(this.courseDTO);
    }

    protected SignSuccess(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.courseId = in.readInt();
        this.parentId = in.readInt();
        this.childId = in.readInt();
        this.childName = in.readString();
        this.childImg = in.readString();
        this.lesson = in.readString();
        this.status = in.readInt();
        this.reason = in.readString();
        this.courseDTO = in.readString();
    }

    public static final Creator<SignSuccess> CREATOR = new Creator<SignSuccess>() {
        @Override
        public SignSuccess createFromParcel(Parcel source) {
            return new SignSuccess(source);
        }

        @Override
        public SignSuccess[] newArray(int size) {
            return new SignSuccess[size];
        }
    };
}
