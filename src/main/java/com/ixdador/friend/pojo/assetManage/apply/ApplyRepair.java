/*
 * Holds the repair details of an application: its id, owning application id, asset-use id, repair
 * type, location, image text and budget. All seven are strings moved through a Parcel.
 */
package com.ixdador.friend.pojo.assetManage.apply;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 申请维修
 * */
public class ApplyRepair implements Parcelable {

    /** id */
    public String id;

    /** 申请id*/
    public String applyId;

    /** 资产使用id*/
    public String assetUseId;

    /** 维修类型 0 到场维修 1 上门维修*/
    public String type;

    /** 发送位置*/
    public String area;

    /** 图片列表*/
    public String imgSrc;

    /** 预算*/
    public String budget;

    public ApplyRepair()  {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel order (id, applyId, type, imgSrc, area, budget, assetUseId) differs from the
     * declaration order. The constructor follows this parcel order, not the field order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.applyId);
        dest.writeString(this.type);
        dest.writeString(this.imgSrc);
        dest.writeString(this.area);
        dest.writeString(this.budget);
        dest.writeString(this.assetUseId);
    }

    /**
     * Reads in writeToParcel's order. Reordering only the field declarations is harmless, but
     * reordering either method alone swaps values between fields.
     */
    protected ApplyRepair(Parcel in) {
        this.id = in.readString();
        this.applyId = in.readString();
        this.type = in.readString();
        this.imgSrc = in.readString();
        this.area = in.readString();
        this.budget = in.readString();
        this.assetUseId = in.readString();
    }

    public static final Creator<ApplyRepair> CREATOR = new Creator<ApplyRepair>() {
        @Override
        public ApplyRepair createFromParcel(Parcel source) {
            return new ApplyRepair(source);
        }

        @Override
        public ApplyRepair[] newArray(int size) {
            return new ApplyRepair[size];
        }
    };
}
