/*
 * Describes one asset specification with its stock counts, allocation entries and attached
 * approval processes. It is parcelable so the whole nested structure can move between Android
 * components. writeToParcel and the protected constructor share one field order. allotList and the
 * five process lists are written with writeTypedList and rebuilt with the matching CREATOR of
 * AssetAllot or AssetProcess. getAvailableAmount derives free stock from amount and lockNumber.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

//{
//        "id": "caf8de6d953940d6833f7b37fb4c2363",
//        "firstTypeId": "903ae09a71514d5a9b93d5a876c4956d",
//        "secondTypeId": "8b098c4cd3e84c3b99b33953fa2c4384",
//        "firstTypeName": "资产规格",
//        "secondTypeName": "资产规格",
//        "sort": 1,
//        "name": "新资产规格8v50sq",
//        "unit": "只",
//        "amount": 100,
//        "createDate": 1490085004000,
//        "consumable": 1,
//        "limitNumber": 0,
//        "remark": "无",
//        "processId": "55a76d3f9b9a4cadaa0e3ab1f97b6bbc",
//        "totalNumber": 1,
//        "lockNumber": 0,
//        "buyProcessId": "3f64012e1e184b52a118a67f1c576f44"
//        }
public class AssetInfo implements Parcelable {
    /**
     * Android uses this public static CREATOR to rebuild an AssetInfo through the protected Parcel
     * constructor.
     */
    public static final Creator<AssetInfo> CREATOR = new Creator<AssetInfo>() {
        @Override
        public AssetInfo createFromParcel(Parcel source) {
            return new AssetInfo(source);
        }

        @Override
        public AssetInfo[] newArray(int size) {
            return new AssetInfo[size];
        }
    };
    @Expose
    public String id;
    @Expose
    public String name;
    @Expose
    public String firstTypeName;
    @Expose
    public String secondTypeName;
    @Expose
    public String unit;
    @Expose
    public int consumable;
    @Expose
    public String imgSrc;
    /**
     * sort is a boxed Integer so it may be null; it is parceled with writeValue and readValue to
     * keep that null.
     */
    @Expose
    public Integer sort;
    @Expose
    public int amount;
    public int lockNumber;
    public int limitNumber;
    public String remark;
    public int totalNumber;
    public List<AssetAllot> allotList;
    public String chargeUserId;
    public String chargeUserName;
    public String processId;
    public String processName;
    public List<AssetProcess> useProcessList;
    public List<AssetProcess> returnProcessList;
    public List<AssetProcess> scrapProcessList;
    public List<AssetProcess> repairProcessList;
    /**
     * The use, return, scrap, repair and buy lists share the AssetProcess type and are parceled in
     * this declared order.
     */
    public List<AssetProcess> buyProcessList;
    @Expose
    public int number;

    /**
     * Returns the stock that is not locked, amount minus lockNumber. For example, amount 100 and
     * lockNumber 30 give 70. There is no floor, so a lockNumber above amount gives a negative
     * count.
     */
    public int getAvailableAmount() {
        return amount - lockNumber;
    }

    public AssetInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel layout: scalar fields first, then allotList and the five process lists in fixed
     * order, then number last. The constructor must read in this same order. writeTypedList writes
     * each element through that element's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.firstTypeName);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.unit);
        dest.writeInt(this.consumable);
        dest.writeString(this.imgSrc);
        dest.writeValue(this.sort);
        dest.writeInt(this.amount);
        dest.writeInt(this.lockNumber);
        dest.writeInt(this.limitNumber);
        dest.writeString(this.remark);
        dest.writeInt(this.totalNumber);
        dest.writeTypedList(this.allotList);
        dest.writeString(this.chargeUserId);
        dest.writeString(this.chargeUserName);
        dest.writeString(this.processId);
        dest.writeString(this.processName);
        dest.writeTypedList(this.useProcessList);
        dest.writeTypedList(this.returnProcessList);
        dest.writeTypedList(this.scrapProcessList);
        dest.writeTypedList(this.repairProcessList);
        dest.writeTypedList(this.buyProcessList);
        dest.writeInt(this.number);
    }

    /**
     * createTypedArrayList needs each element type's CREATOR, so AssetAllot and AssetProcess must
     * keep their public static CREATOR fields. Reading a list with the wrong CREATOR, or at the
     * wrong position, misaligns every later field, including number at the end.
     */
    protected AssetInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.firstTypeName = in.readString();
        this.secondTypeName = in.readString();
        this.unit = in.readString();
        this.consumable = in.readInt();
        this.imgSrc = in.readString();
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.amount = in.readInt();
        this.lockNumber = in.readInt();
        this.limitNumber = in.readInt();
        this.remark = in.readString();
        this.totalNumber = in.readInt();
        this.allotList = in.createTypedArrayList(AssetAllot.CREATOR);
        this.chargeUserId = in.readString();
        this.chargeUserName = in.readString();
        this.processId = in.readString();
        this.processName = in.readString();
        this.useProcessList = in.createTypedArrayList(AssetProcess.CREATOR);
        this.returnProcessList = in.createTypedArrayList(AssetProcess.CREATOR);
        this.scrapProcessList = in.createTypedArrayList(AssetProcess.CREATOR);
        this.repairProcessList = in.createTypedArrayList(AssetProcess.CREATOR);
        this.buyProcessList = in.createTypedArrayList(AssetProcess.CREATOR);
        this.number = in.readInt();
    }
}
