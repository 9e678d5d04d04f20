/*
 * Records one use of an asset: who received it and when, which asset and how many units, who
 * audited it and when, its current status and its category names. getStautsName turns the numeric
 * status into a display label. writeToParcel and the Parcel constructor move all twenty-one fields
 * in one fixed order.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 领用信息
 */
public class AssetUse implements Parcelable {

    public String id;

    /**
     * applyId and currentApplyId are separate fields that are parceled independently. Nothing in
     * this class keeps them in step.
     */
    public String applyId;

    /**受赠者名称*/
    public String applyUserName;

    public String applyUserId;

    /**赠送时间*/
    public long applyDate;

    /**赠送信息ID*/
    public String assetInfoId;

    /**赠送设备ID*/
    public String assetId;

    /*资产名称*/
    public String assetName;
    /**赠送设备编号*/
    public String assetCode;
    /**数量*/
    public int number;
    /**单位*/
    public String unit;
    public String auditId;
    public String auditUserId;
    public String auditUserName;
    /**
     * applyDate and auditDate are longs and are parceled with writeLong and readLong at fixed
     * positions between the strings.
     */
    public long auditDate;
    /**
     * 0 正常
     * 1 归还中
     * 2 报修中
     * 3 报废中
     * */
    public int status;
    /**
     * 该使用记录的资产申请的id
     * */
    public String currentApplyId;

    /**图片*/
    public String imgSrc;

    /**一级分类名称*/
    public String firstTypeName;

    /**二级分类名称*/
    public String secondTypeName;

    public String assetInfoName;

    public AssetUse()  {

    }

    /**
     * Maps status codes 0 to 3 to the labels listed on the status field. Any other value, for
     * example 4, matches no case and returns null, so display code must handle null. For example,
     * status 2 gives "报修中".
     */
    public String getStautsName() {
        String statusName = null;
        switch (status) {
            case 0:
                statusName = "正常";
                break;
            case 1:
                statusName = "归还中";
                break;
            case 2:
                statusName = "报修中";
                break;
            case 3:
                statusName = "报废中";
                break;
        }
        return statusName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.applyId);
        dest.writeString(this.applyUserName);
        dest.writeString(this.applyUserId);
        dest.writeLong(this.applyDate);
        dest.writeString(this.assetInfoId);
        dest.writeString(this.assetId);
        dest.writeString(this.assetName);
        dest.writeString(this.assetCode);
        dest.writeInt(this.number);
        dest.writeString(this.unit);
        dest.writeString(this.auditId);
        dest.writeString(this.auditUserId);
        dest.writeString(this.auditUserName);
        dest.writeLong(this.auditDate);
        dest.writeInt(this.status);
        dest.writeString(this.currentApplyId);
        dest.writeString(this.imgSrc);
        dest.writeString(this.firstTypeName);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.assetInfoName);
    }

    /**
     * Reads in the same sequence as writeToParcel. number and status are ints and the two dates
     * are longs, each at a fixed slot, so a mismatch in order or type corrupts every later field.
     */
    protected AssetUse(Parcel in) {
        this.id = in.readString();
        this.applyId = in.readString();
        this.applyUserName = in.readString();
        this.applyUserId = in.readString();
        this.applyDate = in.readLong();
        this.assetInfoId = in.readString();
        this.assetId = in.readString();
        this.assetName = in.readString();
        this.assetCode = in.readString();
        this.number = in.readInt();
        this.unit = in.readString();
        this.auditId = in.readString();
        this.auditUserId = in.readString();
        this.auditUserName = in.readString();
        this.auditDate = in.readLong();
        this.status = in.readInt();
        this.currentApplyId = in.readString();
        this.imgSrc = in.readString();
        this.firstTypeName = in.readString();
        this.secondTypeName = in.readString();
        this.assetInfoName = in.readString();
    }

    public static final Parcelable.Creator<AssetUse> CREATOR = new Parcelable.Creator<AssetUse>() {
        @Override
        public AssetUse createFromParcel(Parcel source) {
            return new AssetUse(source);
        }

        @Override
        public AssetUse[] newArray(int size) {
            return new AssetUse[size];
        }
    };
}
