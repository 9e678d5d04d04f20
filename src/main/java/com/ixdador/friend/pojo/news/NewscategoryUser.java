/*
 * Ties a channel id to a user id with a sort value, and passes the three through a Parcel in one
 * fixed order.
 */
package com.ixdador.friend.pojo.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *    desc   : 新闻频道用户 V
 */
public class NewscategoryUser implements Parcelable {
    public String categoryId;
    public int userId;
    public int sort;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * categoryId, userId and sort are written in this order, and the Parcel constructor reads the
     * same three in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeInt(this.userId);
        dest.writeInt(this.sort);
    }

    public NewscategoryUser() {
    }

    protected NewscategoryUser(Parcel in) {
        this.categoryId = in.readString();
        this.userId = in.readInt();
        this.sort = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild the object from a Parcel and to size arrays of it.
     */
    public static final Parcelable.Creator<NewscategoryUser> CREATOR = new Parcelable.Creator<NewscategoryUser>() {
        @Override
        public NewscategoryUser createFromParcel(Parcel source) {
            return new NewscategoryUser(source);
        }

        @Override
        public NewscategoryUser[] newArray(int size) {
            return new NewscategoryUser[size];
        }
    };
}
