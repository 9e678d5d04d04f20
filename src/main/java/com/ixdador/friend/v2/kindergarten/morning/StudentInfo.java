package com.ixdador.friend.v2.kindergarten.morning;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Student shown in the morning-check list and passed to its detail screens.
 */
public class StudentInfo implements Parcelable {

    private long id;//学生编号
    private String name;//姓名
    private String code;//学号
    private String clazzName;//班级
    private String sex;//性别 Male/Female
    private String imageUrl;//头像

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getClazzName() {
        return clazzName;
    }

    public String getSex() {
        return sex;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public StudentInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.clazzName);
        dest.writeString(this.sex);
        dest.writeString(this.imageUrl);
    }

    protected StudentInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.code = in.readString();
        this.clazzName = in.readString();
        this.sex = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<StudentInfo> CREATOR = new Parcelable.Creator<StudentInfo>() {
        @Override
        public StudentInfo createFromParcel(Parcel source) {
            return new StudentInfo(source);
        }

        @Override
        public StudentInfo[] newArray(int size) {
            return new StudentInfo[size];
        }
    };
}
