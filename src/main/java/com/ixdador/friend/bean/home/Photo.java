/*
 * An image given only by its URL and made Parcelable for passing between screens. writeToParcel
 * writes the single string, and the protected constructor behind CREATOR reads it back.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片
 */
public class Photo implements Parcelable {

    public String url;

    public Photo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    protected Photo(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
