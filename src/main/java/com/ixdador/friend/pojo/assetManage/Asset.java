/*
 * Describes one asset for display and for passing between Android components as a Parcel.
 * formatSimple and formatFull build multi-line text summaries from the public fields.
 * writeToParcel and the protected Parcel constructor serialize the same fields in one shared order
 * that both must follow, and CREATOR connects the two when Android unparcels.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Asset implements Parcelable {

    /**
     * Android looks up this public static CREATOR to rebuild an Asset, which it does through the
     * protected Parcel constructor.
     */
    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel source) {
            return new Asset(source);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };
    public String id;
    public String name;
    public String firstTypeName;
    public String secondTypeName;
    public String assetInfoId;
    public String assetInfoName;
    /**
     * price is a boxed Double so it can be null; writeToParcel therefore uses writeValue, because
     * writeDouble cannot carry null.
     */
    public Double price;
    public String unit;
    public String model;
    public String acquireWay;
    public String acquireTime;
    public String departName;
    public String savePlace;
    public String consumable;
    public String imgSrc;
    public String remarks;
    public String status;
    public String applyUserName;
    public String applyUserId;
    public String applyId;
    public long applyDate;
    public String createDate;
    public String code;
    @Expose
    public int amount;
    public List<String> imgSrcs;

    public Asset() {
    }

    /**
     * Builds five lines: code, the two type names joined with no separator, price after a yuan
     * sign, department and responsible person. Code, price, department and person print as empty
     * text when null. For example, code null and price 1000.0 give the lines 规格编号: and
     * 账面价格:￥1000.0.
     */
    public String formatSimple() {

        StringBuilder builder = new StringBuilder();

        builder.append("规格编号:").append(code == null ? "" : code)
                .append("\n资产类别:").append(firstTypeName).append(secondTypeName)
                .append("\n账面价格:￥").append(price == null ? "" : price)
                .append("\n管理部门:").append(departName == null ? "" : departName)
                .append("\n负责人员:").append(applyUserName == null ? "" : applyUserName);

        return builder.toString();
    }

    /**
     * Builds eight label and value lines with more fields than formatSimple. Unlike formatSimple,
     * it appends each field as it is, and StringBuilder prints a null field as the text null.
     */
    public String formatFull() {

        StringBuilder builder = new StringBuilder();

        builder.append("规格型号:").append(model)
                .append("\n资产类别:").append(firstTypeName).append(secondTypeName)
                .append("\n账面价格:￥").append(price)
                .append("\n计量单位:").append(unit)
                .append("\n状态:").append(status)
                .append("\n管理部门:").append(departName)
                .append("\n负责人员:").append(applyUserName)
                .append("\n备注").append(remarks);

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel layout and must match the Parcel constructor exactly.
     * price uses writeValue to keep null, and imgSrcs uses writeStringList, which also records a
     * null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.firstTypeName);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.assetInfoId);
        dest.writeString(this.assetInfoName);
        dest.writeValue(this.price);
        dest.writeString(this.unit);
        dest.writeString(this.model);
        dest.writeString(this.acquireWay);
        dest.writeString(this.acquireTime);
        dest.writeString(this.departName);
        dest.writeString(this.savePlace);
        dest.writeString(this.consumable);
        dest.writeString(this.imgSrc);
        dest.writeString(this.remarks);
        dest.writeString(this.status);
        dest.writeString(this.applyUserName);
        dest.writeString(this.applyUserId);
        dest.writeString(this.applyId);
        dest.writeLong(this.applyDate);
        dest.writeString(this.createDate);
        dest.writeString(this.code);
        dest.writeInt(this.amount);
        dest.writeStringList(this.imgSrcs);
    }

    /**
     * Reads in writeToParcel's order. readValue's result is cast back to Double, and
     * createStringArrayList rebuilds imgSrcs as a new list, or as null if null was written.
     */
    protected Asset(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.firstTypeName = in.readString();
        this.secondTypeName = in.readString();
        this.assetInfoId = in.readString();
        this.assetInfoName = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.unit = in.readString();
        this.model = in.readString();
        this.acquireWay = in.readString();
        this.acquireTime = in.readString();
        this.departName = in.readString();
        this.savePlace = in.readString();
        this.consumable = in.readString();
        this.imgSrc = in.readString();
        this.remarks = in.readString();
        this.status = in.readString();
        this.applyUserName = in.readString();
        this.applyUserId = in.readString();
        this.applyId = in.readString();
        this.applyDate = in.readLong();
        this.createDate = in.readString();
        this.code = in.readString();
        this.amount = in.readInt();
        this.imgSrcs = in.createStringArrayList();
    }
}
