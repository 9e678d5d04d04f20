/*
 * A course teacher (id and real name) that can travel between Android components as a Parcelable.
 * writeToParcel writes the fields, and the protected constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程的授课老师
 */
public class Teacher implements Parcelable {

    public Integer id;
    public String realName;

    public Teacher() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id, which writeInt could not do. It is paired with readValue in
        // the constructor.
        dest.writeValue(this.id);
        dest.writeString(this.realName);
    }

    protected Teacher(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.realName = in.readString();
    }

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
