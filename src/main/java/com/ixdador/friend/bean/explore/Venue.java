/*
 * Holds a venue with its descriptive text, cover path and three child lists (pictures,
 * recommendations and teachers), and round-trips the whole tree through a Parcel. The scalars go
 * first, then each list via writeTypedList. The elements are rebuilt by the CREATOR of VenueImage,
 * VenueRecommend and Teacher, in that order.
 */
package com.ixdador.friend.bean.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.explore.course.Teacher;

import java.util.List;

public class Venue implements Parcelable {
    public long id;
    public String name;
    public String suitable;
    public String openTime;
    public String introduce;
    public String createTime;
    public String createBy;
    public String updateBy;
    public String coverPath;
    public String updateTime;
    public String remarks;
    public List<VenueImage> pics;
    public List<VenueRecommend> recommends;
    public List<Teacher> teachers;

    public Venue() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.suitable);
        dest.writeString(this.openTime);
        dest.writeString(this.introduce);
        dest.writeString(this.createTime);
        dest.writeString(this.createBy);
        dest.writeString(this.updateBy);
        dest.writeString(this.coverPath);
        dest.writeString(this.updateTime);
        dest.writeString(this.remarks);
        // The three lists must be written and read in this same order, because each typed list is
        // only a count plus its elements, with no name. A null list comes back null and an empty
        // list comes back as an empty ArrayList.
        dest.writeTypedList(this.pics);
        dest.writeTypedList(this.recommends);
        dest.writeTypedList(this.teachers);
    }

    /**
     * id is a primitive long read with readLong, so it is 0 when never set, while the Strings may
     * come back null.
     */
    protected Venue(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.suitable = in.readString();
        this.openTime = in.readString();
        this.introduce = in.readString();
        this.createTime = in.readString();
        this.createBy = in.readString();
        this.updateBy = in.readString();
        this.coverPath = in.readString();
        this.updateTime = in.readString();
        this.remarks = in.readString();
        this.pics = in.createTypedArrayList(VenueImage.CREATOR);
        this.recommends = in.createTypedArrayList(VenueRecommend.CREATOR);
        this.teachers = in.createTypedArrayList(Teacher.CREATOR);
    }

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel source) {
            return new Venue(source);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };
}
