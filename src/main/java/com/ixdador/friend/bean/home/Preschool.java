/*
 * News item with a title, content, URL and photos, made Parcelable so that HomeNews can carry
 * lists of it.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Preschool implements Parcelable {

    public String title;
    public String content;
    public String url;
    public List<Photo> photos;

    public Preschool() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        // Photos are written as a typed list, each element through its own writeToParcel; a null
        // list comes back null.
        dest.writeTypedList(this.photos);
    }

    protected Preschool(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        // The list is read last, matching the write order, and each element is rebuilt with
        // Photo.CREATOR.
        this.photos = in.createTypedArrayList(Photo.CREATOR);
    }

    public static final Parcelable.Creator<Preschool> CREATOR = new Parcelable.Creator<Preschool>() {
        @Override
        public Preschool createFromParcel(Parcel source) {
            return new Preschool(source);
        }

        @Override
        public Preschool[] newArray(int size) {
            return new Preschool[size];
        }
    };
}
