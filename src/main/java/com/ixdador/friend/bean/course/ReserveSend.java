/*
 * Bundles the identifiers needed to book a lesson for a child (type, lesson, parent, child and
 * booked-class ids) and carries them through an Android Parcel as five ints.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class ReserveSend implements Parcelable {
    /**
     * type : 1
     * lessonId : 3(课程课次id)
     * parentId : 2 (父母id)
     * childId : 2 (幼儿id)
     * bookClassId : 3 (预定课程id)
     */

    public int type;
    public int lessonId;
    public int parentId;
    public int childId;
    public int bookClassId;

    public ReserveSend() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five fixed int slots in this order, and the constructor reads them back in the
        // same order, so a parcel with lessonId 3 and childId 2 restores those values in the
        // second and fourth reads.
        dest.writeInt(this.type);
        dest.writeInt(this.lessonId);
        dest.writeInt(this.parentId);
        dest.writeInt(this.childId);
        dest.writeInt(this.bookClassId);
    }

    protected ReserveSend(Parcel in) {
        this.type = in.readInt();
        this.lessonId = in.readInt();
        this.parentId = in.readInt();
        this.childId = in.readInt();
        this.bookClassId = in.readInt();
    }

    public static final Parcelable.Creator<ReserveSend> CREATOR = new Parcelable.Creator<ReserveSend>() {
        @Override
        public ReserveSend createFromParcel(Parcel source) {
            return new ReserveSend(source);
        }

        @Override
        public ReserveSend[] newArray(int size) {
            return new ReserveSend[size];
        }
    };
}
