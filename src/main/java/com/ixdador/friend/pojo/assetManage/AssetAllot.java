/*
 * Records one allocation entry for an asset: which item, how many units, who applied and who
 * audited. It is parcelable, and AssetInfo rebuilds its allotList through this CREATOR.
 * writeToParcel and the protected constructor share one fixed field order. getTypeName turns the
 * numeric applyType into a display label.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetAllot implements Parcelable {

    /**
     * createTypedArrayList elsewhere depends on this public static CREATOR to rebuild each entry
     * through the Parcel constructor.
     */
    public static final Creator<AssetAllot> CREATOR = new Creator<AssetAllot>() {
        @Override
        public AssetAllot createFromParcel(Parcel source) {
            return new AssetAllot(source);
        }

        @Override
        public AssetAllot[] newArray(int size) {
            return new AssetAllot[size];
        }
    };
    public String id;
    public String remarks;
    public String assetInfoId;
    public String assetId;
    public String assetName;
    public String assetCode;
    public int number;
    public String unit;
    public String applyId;
    public int applyType;
    public String applyUserId;
    public String applyUserName;
    public long applyDate;
    public String auditId;
    public String auditUserId;
    public String auditUserName;
    public long auditDate;
    public String firstTypeName;
    public String secondTypeName;
    public String assetInfoName;
    public String imgSrc;
    public String createDate;

    public AssetAllot() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the layout the Parcel constructor expects. Changing the order or adding
     * a field here without the same change there corrupts every field read after that point. The
     * two dates go in as longs at fixed positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.remarks);
        dest.writeString(this.assetInfoId);
        dest.writeString(this.assetId);
        dest.writeString(this.assetName);
        dest.writeString(this.assetCode);
        dest.writeInt(this.number);
        dest.writeString(this.unit);
        dest.writeString(this.applyId);
        dest.writeInt(this.applyType);
        dest.writeString(this.applyUserId);
        dest.writeString(this.applyUserName);
        dest.writeLong(this.applyDate);
        dest.writeString(this.auditId);
        dest.writeString(this.auditUserId);
        dest.writeString(this.auditUserName);
        dest.writeLong(this.auditDate);
        dest.writeString(this.firstTypeName);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.assetInfoName);
        dest.writeString(this.imgSrc);
        dest.writeString(this.createDate);

    }

    /**
     * Mirror of writeToParcel; each read must sit at the same position as its matching write.
     */
    protected AssetAllot(Parcel in) {
        this.id = in.readString();
        this.remarks = in.readString();
        this.assetInfoId = in.readString();
        this.assetId = in.readString();
        this.assetName = in.readString();
        this.assetCode = in.readString();
        this.number = in.readInt();
        this.unit = in.readString();
        this.applyId = in.readString();
        this.applyType = in.readInt();
        this.applyUserId = in.readString();
        this.applyUserName = in.readString();
        this.applyDate = in.readLong();
        this.auditId = in.readString();
        this.auditUserId = in.readString();
        this.auditUserName = in.readString();
        this.auditDate = in.readLong();
        this.firstTypeName = in.readString();
        this.secondTypeName = in.readString();
        this.assetInfoName = in.readString();
        this.imgSrc = in.readString();
        this.createDate = in.readString();
    }

    /**
     * Maps applyType 0 through 7 to fixed labels and returns an empty string for any other value,
     * so the result is never null, unlike ApplyAudit.getStatusName. For example, applyType 3 gives
     * 资产归还 and applyType 9 gives an empty string.
     */
    public String getTypeName() {
        String result = "";

        switch (applyType) {
            case 0:
                result = "资产购买";
                break;
            case 1:
                result = "耗材领用";
                break;
            case 2:
                result = "资产领用";
                break;
            case 3:
                result = "资产归还";
                break;
            case 4:
                result = "资产维修";
                break;
            case 5:
                result = "资产报废";
                break;
            case 6:
                result = "初始导入";
                break;
            case 7:
                result = "表单添加";
                break;
        }

        return result;
    }
}
