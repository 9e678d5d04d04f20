/*
 * Teacher profile record that Android can flatten into a Parcel and rebuild, for example to pass
 * it between components. writeToParcel emits the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the entry point the framework calls
 * to rebuild instances.
 */
package com.ixdador.friend.bean.teacher;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherObj implements Parcelable {
    public int id;
    public String realName;
    public String nickName;
    public String education;
    public String introduction;
    public String honor;
    public String avatar;
    public int teachAge;
    public int age;
    public String school;
    public String teachCourse;
    public String teachIntroduction;
    public int userId;


    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order and the read/write kind of each field must match the Parcel constructor exactly. A
     * new field has to be appended in both places, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.realName);
        dest.writeString(this.nickName);
        dest.writeString(this.education);
        dest.writeString(this.introduction);
        dest.writeString(this.honor);
        dest.writeString(this.avatar);
        dest.writeInt(this.teachAge);
        dest.writeInt(this.age);
        dest.writeString(this.school);
        dest.writeString(this.teachCourse);
        dest.writeString(this.teachIntroduction);
        dest.writeInt(this.userId);
    }

    public TeacherObj() {
    }

    protected TeacherObj(Parcel in) {
        this.id = in.readInt();
        this.realName = in.readString();
        this.nickName = in.readString();
        this.education = in.readString();
        this.introduction = in.readString();
        this.honor = in.readString();
        this.avatar = in.readString();
        this.teachAge = in.readInt();
        this.age = in.readInt();
        this.school = in.readString();
        this.teachCourse = in.readString();
        this.teachIntroduction = in.readString();
        this.userId = in.readInt();
    }

    /**
     * Required static field that the platform looks up to rebuild single instances and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<TeacherObj> CREATOR = new Parcelable.Creator<TeacherObj>() {
        @Override
        public TeacherObj createFromParcel(Parcel source) {
            return new TeacherObj(source);
        }

        @Override
        public TeacherObj[] newArray(int size) {
            return new TeacherObj[size];
        }
    };
}
