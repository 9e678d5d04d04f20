/*
 * Holds one recommendation entry for a venue, linked by exploratoriumId, and round-trips it
 * through a Parcel. Venue rebuilds its recommends list from the CREATOR here.
 */
package com.ixdador.friend.bean.explore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe:场馆推荐
 */
public class VenueRecommend implements Parcelable {
    public String title;
    public long id;
    public String coverPath;
    public long exploratoriumId;
    public long createBy;
    public String content;
    public String createTime;
    public String name;

    public VenueRecommend() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // title is written first, ahead of id, and the constructor reads in this same order.
        // createBy is a long here, not a String as in Venue.
        dest.writeString(this.title);
        dest.writeLong(this.id);
        dest.writeString(this.coverPath);
        dest.writeLong(this.exploratoriumId);
        dest.writeLong(this.createBy);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeString(this.name);
    }

    protected VenueRecommend(Parcel in) {
        this.title = in.readString();
        this.id = in.readLong();
        this.coverPath = in.readString();
        this.exploratoriumId = in.readLong();
        this.createBy = in.readLong();
        this.content = in.readString();
        this.createTime = in.readString();
        this.name = in.readString();
    }

    /**
     * createFromParcel hands off to the protected constructor, and newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<VenueRecommend> CREATOR = new Parcelable.Creator<VenueRecommend>() {
        @Override
        public VenueRecommend createFromParcel(Parcel source) {
            return new VenueRecommend(source);
        }

        @Override
        public VenueRecommend[] newArray(int size) {
            return new VenueRecommend[size];
        }
    };
}
