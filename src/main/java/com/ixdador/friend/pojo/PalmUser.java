/*
 * Android Parcelable carrying four strings for a user. writeToParcel and the Parcel constructor
 * must use the same order, userId, userName, phone, ParentId, because a Parcel is read back by
 * position.
 */
package com.ixdador.friend.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PalmUser implements Parcelable {
    public String userId;
    public String userName;
    public String phone;
    public String ParentId;

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.phone);
        dest.writeString(this.ParentId);
    }

    public PalmUser() {
    }

    protected PalmUser(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.phone = in.readString();
        this.ParentId = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a PalmUser from a Parcel. It
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<PalmUser> CREATOR = new Parcelable.Creator<PalmUser>() {
        @Override
        public PalmUser createFromParcel(Parcel source) {
            return new PalmUser(source);
        }

        @Override
        public PalmUser[] newArray(int size) {
            return new PalmUser[size];
        }
    };
}
