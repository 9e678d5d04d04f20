/*
 * Holds one photo of a news item (url, sort, type, text) and flattens it into a Parcel so it can
 * travel inside NewsContent's photo list.
 */
package com.ixdador.friend.pojo.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *    desc   : 新闻图片 V
 */
public class NewsPhoto implements Parcelable {
    public int client;
    public String id;
    public String updateDate;
    public String remarks;
    public String url;
    public int sort;
    public int type;
    public String content;

    public NewsPhoto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The eight fields go out in declaration order. NewsContent relies on this through
     * writeTypedList, so the layout here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.client);
        dest.writeString(this.id);
        dest.writeString(this.updateDate);
        dest.writeString(this.remarks);
        dest.writeString(this.url);
        dest.writeInt(this.sort);
        dest.writeInt(this.type);
        dest.writeString(this.content);
    }

    protected NewsPhoto(Parcel in) {
        this.client = in.readInt();
        this.id = in.readString();
        this.updateDate = in.readString();
        this.remarks = in.readString();
        this.url = in.readString();
        this.sort = in.readInt();
        this.type = in.readInt();
        this.content = in.readString();
    }

    /**
     * createTypedArrayList in NewsContent calls createFromParcel once per photo, reading each one
     * in turn from the shared Parcel.
     */
    public static final Parcelable.Creator<NewsPhoto> CREATOR = new Parcelable.Creator<NewsPhoto>() {
        @Override
        public NewsPhoto createFromParcel(Parcel source) {
            return new NewsPhoto(source);
        }

        @Override
        public NewsPhoto[] newArray(int size) {
            return new NewsPhoto[size];
        }
    };
}
