/*
 * Holds a news collect entry (news id, user id, create time) and lets Android pass it between
 * components through a Parcel, writing and reading the three fields in one fixed order.
 */
package com.ixdador.friend.pojo.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *    desc   : 新闻收藏 V
 */
public class NewsCollect implements Parcelable {
    public String newsId;
    public int userId;
    public long createTime;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newsId, userId and createTime go out in this order, and the Parcel constructor must read
     * them back in the same order and types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.newsId);
        dest.writeInt(this.userId);
        dest.writeLong(this.createTime);
    }

    public NewsCollect() {
    }

    protected NewsCollect(Parcel in) {
        this.newsId = in.readString();
        this.userId = in.readInt();
        this.createTime = in.readLong();
    }

    public static final Parcelable.Creator<NewsCollect> CREATOR = new Parcelable.Creator<NewsCollect>() {
        @Override
        public NewsCollect createFromParcel(Parcel source) {
            return new NewsCollect(source);
        }

        @Override
        public NewsCollect[] newArray(int size) {
            return new NewsCollect[size];
        }
    };
}
