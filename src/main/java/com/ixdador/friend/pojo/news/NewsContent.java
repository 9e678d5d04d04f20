/*
 * Carries one news item: its text fields, dates, counters, photo list, and the current user's
 * collect, comment and share data. writeToParcel and the Parcel constructor flatten and rebuild it
 * in one matching sequence. Android calls CREATOR to rebuild the item on the receiving side.
 * Photos go through NewsPhoto's own Parcelable code.
 */
package com.ixdador.friend.pojo.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *    desc   : 新闻内容 V
 */
public class NewsContent implements Parcelable {

    public String author;
    public String title;
    public String categoryName;
    public String url;
    public String updateDate;
    public String createDate;
    public long createTime;
    /**
     * type starts at 0 when the object is built with the no-arg constructor, and the Parcel
     * constructor overwrites it with whatever was written.
     */
    public int type = 0;
    public int styleType;
    public String id;
    public String categoryId;
    public int commentType;
    public String remarks;
    public String content;
    public int clickRate;
    public List<NewsPhoto> photos;
    public int collected;
    public String comment;
    public String commentId;
    public String place;
    private String status;
    public long collectTime;
    public long commentTime;
    public long shareTime;
    /**
     * commentRate, shareRate and collectRate are boxed, so they can be null. They travel with
     * writeValue, which records the value's type along with it, so a null survives the round trip.
     */
    private Integer commentRate;
    private Integer shareRate;
    private Integer collectRate;

    public NewsContent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.author);
        dest.writeString(this.title);
        dest.writeString(this.categoryName);
        dest.writeString(this.url);
        dest.writeString(this.updateDate);
        dest.writeString(this.createDate);
        dest.writeLong(this.createTime);
        dest.writeInt(this.type);
        dest.writeInt(this.styleType);
        dest.writeString(this.id);
        dest.writeString(this.categoryId);
        dest.writeInt(this.commentType);
        dest.writeString(this.remarks);
        dest.writeString(this.content);
        dest.writeInt(this.clickRate);
        // writeTypedList writes the size and then each NewsPhoto through its writeToParcel. A null
        // list comes back as null from createTypedArrayList.
        dest.writeTypedList(this.photos);
        dest.writeInt(this.collected);
        dest.writeString(this.comment);
        dest.writeString(this.commentId);
        dest.writeString(this.place);
        dest.writeLong(this.collectTime);
        dest.writeLong(this.commentTime);
        dest.writeLong(this.shareTime);
        // status goes out after shareTime, not where it is declared. The reading side follows this
        // write order, so moving either line alone shifts every later read.
        dest.writeString(this.status);
        dest.writeValue(this.commentRate);
        dest.writeValue(this.shareRate);
        dest.writeValue(this.collectRate);
    }

    protected NewsContent(Parcel in) {
        this.author = in.readString();
        this.title = in.readString();
        this.categoryName = in.readString();
        this.url = in.readString();
        this.updateDate = in.readString();
        this.createDate = in.readString();
        this.createTime = in.readLong();
        this.type = in.readInt();
        this.styleType = in.readInt();
        this.id = in.readString();
        this.categoryId = in.readString();
        this.commentType = in.readInt();
        this.remarks = in.readString();
        this.content = in.readString();
        this.clickRate = in.readInt();
        this.photos = in.createTypedArrayList(NewsPhoto.CREATOR);
        this.collected = in.readInt();
        this.comment = in.readString();
        this.commentId = in.readString();
        this.place = in.readString();
        this.collectTime = in.readLong();
        this.commentTime = in.readLong();
        this.shareTime = in.readLong();
        this.status = in.readString();
        // readValue returns Object, hence the cast. The Integer class loader lets it resolve the
        // boxed type.
        this.commentRate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shareRate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.collectRate = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewsContent> CREATOR = new Parcelable.Creator<NewsContent>() {
        @Override
        public NewsContent createFromParcel(Parcel source) {
            return new NewsContent(source);
        }

        @Override
        public NewsContent[] newArray(int size) {
            return new NewsContent[size];
        }
    };
}
