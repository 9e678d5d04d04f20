/*
 * Holds one purchase entry whose fields are all strings except createTime, a long, and makes it
 * parcelable. writeToParcel and the protected Parcel constructor must list the fields in the same
 * order, because a Parcel stores values by position and not by name.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetBuy implements Parcelable {
    /**
     * Android finds this public static CREATOR by name; it rebuilds each AssetBuy through the
     * protected constructor.
     */
    public static final Creator<AssetBuy> CREATOR = new Creator<AssetBuy>() {
        @Override
        public AssetBuy createFromParcel(Parcel source) {
            return new AssetBuy(source);
        }

        @Override
        public AssetBuy[] newArray(int size) {
            return new AssetBuy[size];
        }
    };
    public String firstType;
    public String budget;
    /**
     * createTime is the only non-string field and is written with writeLong. Moving it changes the
     * layout for every field after it.
     */
    public long createTime;
    public String model;
    public String status;
    public String remark;
    public String operater;
    public String state;
    public String applyname;
    public String number;
    public String secondTypeName;
    public String id;
    public String isDelete;
    public String nodeId;
    public String secondType;
    public String staff;
    public String company;
    public String name;
    public String describe;
    public String current;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These twenty writes, in this order, form the parcel layout; the constructor below reads them
     * back one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstType);
        dest.writeString(this.budget);
        dest.writeLong(this.createTime);
        dest.writeString(this.model);
        dest.writeString(this.status);
        dest.writeString(this.remark);
        dest.writeString(this.operater);
        dest.writeString(this.state);
        dest.writeString(this.applyname);
        dest.writeString(this.number);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.id);
        dest.writeString(this.isDelete);
        dest.writeString(this.nodeId);
        dest.writeString(this.secondType);
        dest.writeString(this.staff);
        dest.writeString(this.company);
        dest.writeString(this.name);
        dest.writeString(this.describe);
        dest.writeString(this.current);
    }

    public AssetBuy() {
    }

    /**
     * Each read matches the write at the same position in writeToParcel, including readLong for
     * createTime as the third value.
     */
    protected AssetBuy(Parcel in) {
        this.firstType = in.readString();
        this.budget = in.readString();
        this.createTime = in.readLong();
        this.model = in.readString();
        this.status = in.readString();
        this.remark = in.readString();
        this.operater = in.readString();
        this.state = in.readString();
        this.applyname = in.readString();
        this.number = in.readString();
        this.secondTypeName = in.readString();
        this.id = in.readString();
        this.isDelete = in.readString();
        this.nodeId = in.readString();
        this.secondType = in.readString();
        this.staff = in.readString();
        this.company = in.readString();
        this.name = in.readString();
        this.describe = in.readString();
        this.current = in.readString();
    }
}
