/*
 * Teacher profile that Android can flatten into a Parcel and rebuild. writeToParcel writes the
 * eleven fields in a fixed order, the protected constructor reads them back in that same order,
 * and CREATOR hands that constructor to the framework; the linked User travels as a nested
 * Parcelable.
 */
package com.ixdador.friend.bean.explore.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.User;

public class Teacher implements Parcelable {

    /**
     * id : 1
     * avatar:头像
     * teachAge: 1
     * teachCourse : Baby1,Baby2
     * teachIntroduction : 教学经验丰富
     * introduction : 个人介绍
     */

    public Long id;
    public String realName;
    public String nickName;
    public String avatar;
    public Integer teachAge;
    public String school;
    public String teachCourse;
    public String teachIntroduction;
    public String introduction;
    public String honor;
    public User user;

    /**
     * No file descriptors or other special objects are flagged, so the mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and teachAge are boxed, so writeValue is used: it tags the value and lets null
        // round-trip.
        dest.writeValue(this.id);
        dest.writeString(this.realName);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeValue(this.teachAge);
        dest.writeString(this.school);
        dest.writeString(this.teachCourse);
        dest.writeString(this.teachIntroduction);
        dest.writeString(this.introduction);
        dest.writeString(this.honor);
        // A null user is recorded as null and read back as null.
        dest.writeParcelable(this.user, flags);
    }

    public Teacher() {
    }

    protected Teacher(Parcel in) {
        // Swapping any two reads would shift every later value into the wrong field.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.realName = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.teachAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.school = in.readString();
        this.teachCourse = in.readString();
        this.teachIntroduction = in.readString();
        this.introduction = in.readString();
        this.honor = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * The framework looks up this static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<Teacher> CREATOR = new Parcelable.Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };
}
