/*
 * Article-like record with title, time, URL, author, body, photos and a numeric type, carried
 * through a Parcel. writeToParcel writes the strings, then the photo list, then type; the
 * protected constructor reads them back in that order, and CREATOR lets the framework call it.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Childcare implements Parcelable {

    /**
     * id : aaa
     * title : aaa
     * createTime : aaa
     * url : aaa
     * author : aaa
     * content : aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa
     * photos : ["photo1","photo2","photo3","photo4"]
     */

    public String id;
    public String title;
    public String createTime;
    public String url;
    public String author;
    public String content;
    public List<Photo> photos;
    public Integer type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
        dest.writeString(this.url);
        dest.writeString(this.author);
        dest.writeString(this.content);
        // writeTypedList writes a count and then each Photo through its own writeToParcel; a null
        // list is marked so createTypedArrayList returns null again.
        dest.writeTypedList(this.photos);
        // type is a boxed Integer, so writeValue keeps null apart from 0.
        dest.writeValue(this.type);
    }

    public Childcare() {
    }

    protected Childcare(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
        this.url = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        // Photo.CREATOR rebuilds each element into a newly created list.
        this.photos = in.createTypedArrayList(Photo.CREATOR);
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Childcare> CREATOR = new Parcelable.Creator<Childcare>() {
        @Override
        public Childcare createFromParcel(Parcel source) {
            return new Childcare(source);
        }

        @Override
        public Childcare[] newArray(int size) {
            return new Childcare[size];
        }
    };
}
