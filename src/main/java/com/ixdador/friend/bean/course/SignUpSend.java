/*
 * Carries child, course, current, lesson and booked-class ids plus a type string, and passes them
 * through an Android Parcel in a fixed order.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class SignUpSend implements Parcelable {

    public int childId;
    public int courseId;
    public int currentId;
    public int lessonId;
    public int bookClassId;
    public String type;

    public SignUpSend() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five ints and then one string; the constructor must read in the same pattern,
        // otherwise later fields are read from the wrong slots.
        dest.writeInt(this.childId);
        dest.writeInt(this.courseId);
        dest.writeInt(this.currentId);
        dest.writeInt(this.lessonId);
        dest.writeInt(this.bookClassId);
        dest.writeString(this.type);
    }

    protected SignUpSend(Parcel in) {
        this.childId = in.readInt();
        this.courseId = in.readInt();
        this.currentId = in.readInt();
        this.lessonId = in.readInt();
        this.bookClassId = in.readInt();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<SignUpSend> CREATOR = new Parcelable.Creator<SignUpSend>() {
        @Override
        public SignUpSend createFromParcel(Parcel source) {
            return new SignUpSend(source);
        }

        @Override
        public SignUpSend[] newArray(int size) {
            return new SignUpSend[size];
        }
    };
}
