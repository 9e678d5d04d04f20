/*
 * Course category for the home screen, with sort position, names, icon, count, remarks,
 * introduction, age group and default price. It is Parcelable so HomeCourse and HotCourse can nest
 * it. writeToParcel and the protected constructor share one field order, and CREATOR exposes the
 * constructor to the framework.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {

    /**
     * sort : 1
     * id : 129
     * name : 花样游泳
     * nameEn : nameEn
     * iconUrl : iconUrl
     * num : 0
     * remarks : remarks
     * introduction : introduction
     * agegroup : {"id":1,"name":0-4岁}
     * defaultPrice : 0
     */

    public int sort;
    public int id;
    public String name;
    public String nameEn;
    public String iconUrl;
    public int num;
    public String remarks;
    public String introduction;
    public AgeGroup agegroup;
    public int defaultPrice;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The numeric fields are primitives and can't be null, so writeInt is enough for each.
        dest.writeInt(this.sort);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.nameEn);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.num);
        dest.writeString(this.remarks);
        dest.writeString(this.introduction);
        // defaultPrice is written before agegroup although the fields are declared the other way
        // round; the constructor reads in this same order, so both sides must change together.
        dest.writeInt(this.defaultPrice);
        dest.writeParcelable(this.agegroup, flags);
    }

    public Category() {
    }

    protected Category(Parcel in) {
        this.sort = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.nameEn = in.readString();
        this.iconUrl = in.readString();
        this.num = in.readInt();
        this.remarks = in.readString();
        this.introduction = in.readString();
        this.defaultPrice = in.readInt();
        this.agegroup = in.readParcelable(AgeGroup.class.getClassLoader());
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
