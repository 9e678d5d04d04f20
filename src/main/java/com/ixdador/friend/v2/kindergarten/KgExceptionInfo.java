/*
 * Holds one record (id, user id, numeric state, message, creation time, user and class) and
 * flattens it to an Android Parcel so it can be passed between components. writeToParcel and the
 * Parcel constructor form a pair: one writes the fields in a fixed order and the other reads them
 * back in that same order. CREATOR is what the platform calls to rebuild instances and arrays from
 * a parcel.
 */
package com.ixdador.friend.v2.kindergarten;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.User;

public class KgExceptionInfo implements Parcelable {
    public String id;
    public String userId;
    public int state;
    public String message;
    public String createTime;
    public User user;
    public Kg_ClassInfo clazz;

    public KgExceptionInfo() {}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor exactly. Reordering, adding or
        // removing a field on one side only shifts every later read.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeInt(this.state);
        dest.writeString(this.message);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.clazz, flags);
    }

    protected KgExceptionInfo(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.state = in.readInt();
        this.message = in.readString();
        this.createTime = in.readString();
        // Nested objects are read with their own class's loader so the platform can instantiate
        // them. A null written by writeParcelable reads back as null.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.clazz = in.readParcelable(Kg_ClassInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<KgExceptionInfo> CREATOR = new Parcelable.Creator<KgExceptionInfo>() {
        @Override
        public KgExceptionInfo createFromParcel(Parcel source) {
            return new KgExceptionInfo(source);
        }

        @Override
        public KgExceptionInfo[] newArray(int size) {
            return new KgExceptionInfo[size];
        }
    };
}
