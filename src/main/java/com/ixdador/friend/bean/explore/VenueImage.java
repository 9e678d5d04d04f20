/*
 * One venue image URL, made Parcelable so it can be put into an Intent or Bundle. writeToParcel
 * writes the only field, and the protected constructor, called through CREATOR, reads it back.
 */
package com.ixdador.friend.bean.explore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 场馆图片
 */
public class VenueImage implements Parcelable {

    public String url;

    public VenueImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry a null url through as null.
        dest.writeString(this.url);
    }

    protected VenueImage(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<VenueImage> CREATOR = new Parcelable.Creator<VenueImage>() {
        @Override
        public VenueImage createFromParcel(Parcel source) {
            return new VenueImage(source);
        }

        @Override
        public VenueImage[] newArray(int size) {
            return new VenueImage[size];
        }
    };
}
