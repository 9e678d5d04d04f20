/*
 * Holds one product variant with its specification, introduction, image, price, sales count,
 * status, name and a num count. It is Parcelable, and its eleven fields go through the parcel in
 * one fixed order.
 */
package com.ixdador.friend.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品详情
 * @Package com.ixdador.friend.pojo
 * @ClassName: MerchandiseDetail
 */
public class MerchandiseDetail implements Parcelable {

    public int detailId;
    public int commodityId;
    public String specifications;
    public String introduction;

    public String imgPath;
    /**
     * price is a String, so it is carried through the parcel as text and any arithmetic needs
     * parsing first.
     */
    public String price;
    public String createTime;

    public int saledNumber;
    public int status;
    public String name;

    public int num;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is two ints, five strings, two ints, a string, then an int; the Parcel
        // constructor must mirror it.
        dest.writeInt(this.detailId);
        dest.writeInt(this.commodityId);
        dest.writeString(this.specifications);
        dest.writeString(this.introduction);
        dest.writeString(this.imgPath);
        dest.writeString(this.price);
        dest.writeString(this.createTime);
        dest.writeInt(this.saledNumber);
        dest.writeInt(this.status);
        dest.writeString(this.name);
        // num is written last, so it must also be read last.
        dest.writeInt(this.num);
    }

    public MerchandiseDetail() {
    }

    /**
     * Reads the fields back in the exact order they were written. Inserting a field on only one
     * side shifts every later value, so a string is read where an int was written.
     */
    protected MerchandiseDetail(Parcel in) {
        this.detailId = in.readInt();
        this.commodityId = in.readInt();
        this.specifications = in.readString();
        this.introduction = in.readString();
        this.imgPath = in.readString();
        this.price = in.readString();
        this.createTime = in.readString();
        this.saledNumber = in.readInt();
        this.status = in.readInt();
        this.name = in.readString();
        this.num = in.readInt();
    }

    public static final Creator<MerchandiseDetail> CREATOR = new Creator<MerchandiseDetail>() {
        @Override
        public MerchandiseDetail createFromParcel(Parcel source) {
            return new MerchandiseDetail(source);
        }

        @Override
        public MerchandiseDetail[] newArray(int size) {
            return new MerchandiseDetail[size];
        }
    };
}
