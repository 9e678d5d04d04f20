package com.ixdador.friend.pojo.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *    desc   : 新闻分享 V
 */
public class NewsShare implements Parcelable {

    public String newsId;
    public int userId;
    public long createTime;
    public String place;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out as newsId, userId, createTime, place, and the Parcel constructor reads the same four
     * in the same order and types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.newsId);
        dest.writeInt(this.userId);
        dest.writeLong(this.createTime);
        dest.writeString(this.place);
    }

    public NewsShare() {
    }

    protected NewsShare(Parcel in) {
        this.newsId = in.readString();
        this.userId = in.readInt();
        this.createTime = in.readLong();
        this.place = in.readString();
    }

    public static final Parcelable.Creator<NewsShare> CREATOR = new Parcelable.Creator<NewsShare>() {
        @Override
        public NewsShare createFromParcel(Parcel source) {
            return new NewsShare(source);
        }

        @Override
        public NewsShare[] newArray(int size) {
            return new NewsShare[size];
        }
    };
}
