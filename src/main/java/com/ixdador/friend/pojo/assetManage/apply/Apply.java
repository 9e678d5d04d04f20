/*
 * Describes one asset application: its type and status codes, applicant, asset and category names,
 * dates, quantity, audit trail, and an optional detail object per kind (buy, use, repair, return,
 * scrap). The get methods turn the codes into display text or build a summary string.
 * writeToParcel and the Parcel constructor carry the scalar fields, the five nested Parcelables
 * and the audit list in one fixed order.
 */
package com.ixdador.friend.pojo.assetManage.apply;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.pojo.assetManage.ApplyAudit;

import java.util.List;

/**
 * 申请信息
 * */
public class Apply implements Parcelable {

    /** id */
    public String id;

    public String processId;

    /**
     * Type codes 0 to 7 match the values documented on the type field. Each has a display name in
     * the block below.
     */
    public static final int APPLY_TYPE_BUY = 0;
    public static final int APPLY_TYPE_USE = 1;
    public static final int APPLY_TYPE_USE_ASSET = 2;
    public static final int APPLY_TYPE_RETURN = 3;
    public static final int APPLY_TYPE_REPAIR = 4;
    public static final int APPLY_TYPE_SCRAP = 5;
    public static final int APPLY_TYPE_START_IMPORT = 6;
    public static final int APPLY_TYPE_FORM_ADD = 7;

    public static final String APPLY_TYPE_BUY_NAME = "资产购买";
    public static final String APPLY_TYPE_USE_NAME = "耗材领用";
    public static final String APPLY_TYPE_USE_ASSET_NAME = "资产领用";
    public static final String APPLY_TYPE_RETURN_NAME = "资产归还";
    public static final String APPLY_TYPE_REPAIR_NAME = "资产维修";
    public static final String APPLY_TYPE_SCRAP_NAME = "资产报废";
    public static final String APPLY_TYPE_START_IMPORT_NAME = "初始导入";
    public static final String APPLY_TYPE_FORM_ADD_NAME = "表单添加";


    /**
     * -1 lies outside the 0 to 7 range of real types and stands for all types. getApplyTypeName
     * maps it as well.
     */
    public static final String APPLY_ALL_TYPE_NAME = "全部类型";
    public static final int APPLY_ALL_TYPE = -1;


    /** 类型 0 资产购买 1耗材领用 2资产领用 3.资产归还 4 资产维修 5资产报废 6初始导入 7.表单添加*/
    public int type;

    /** 审核状态 0 申请中 1 申请通过 2 申请拒绝 3 申请取消*/
    public int status;

    /** 备注说明*/
    public String remarks;

    /** 更新时间*/
    public String updateDate;

    /** 申请人名字*/
    public String applyUserName;

    /** 申请人id*/
    public String applyUserId;

    public String firstTypeName;

    public String secondTypeName;

    /** 申请设备信息ID*/
    public String assetInfoId;

    public String assetInfoName;

    /**资产Id*/
    public String assetId;

    public String assetName;

    public String createDate;

    public int number;

    public String unit;

    /**
     * Rebuilt through ApplyAudit.CREATOR, so its elements must be written with writeTypedList.
     */
    public List<ApplyAudit> auditList;

    /**  购买信息*/
    public ApplyBuy applyBuy;

    /** 使用信息*/
    public ApplyUse applyUse;

    /**  维修信息*/
    public ApplyRepair applyRepair;

    /** 归还信息*/
    public ApplyReturn applyReturn;

    /** 报废信息*/
    public ApplyScrap applyScrap;


    /**
     * Looks up the display name for type through the constants. The case order does not matter. A
     * code with no constant, such as 8, returns null, while type 4 gives APPLY_TYPE_REPAIR_NAME
     * and -1 gives APPLY_ALL_TYPE_NAME.
     */
    public String getApplyTypeName() {
        String applyName = null;
        switch (type) {
            case Apply.APPLY_ALL_TYPE:
                applyName = Apply.APPLY_ALL_TYPE_NAME;
                break;
            case Apply.APPLY_TYPE_USE:
                applyName = Apply.APPLY_TYPE_USE_NAME;
                break;
            case Apply.APPLY_TYPE_REPAIR:
                applyName = Apply.APPLY_TYPE_REPAIR_NAME;
                break;
            case Apply.APPLY_TYPE_USE_ASSET:
                applyName = Apply.APPLY_TYPE_USE_ASSET_NAME;
                break;
            case Apply.APPLY_TYPE_RETURN:
                applyName = Apply.APPLY_TYPE_RETURN_NAME;
                break;
            case Apply.APPLY_TYPE_BUY:
                applyName = Apply.APPLY_TYPE_BUY_NAME;
                break;
            case Apply.APPLY_TYPE_SCRAP:
                applyName = Apply.APPLY_TYPE_SCRAP_NAME;
                break;
            case Apply.APPLY_TYPE_START_IMPORT:
                applyName = Apply.APPLY_TYPE_START_IMPORT_NAME;
                break;
            case Apply.APPLY_TYPE_FORM_ADD:
                applyName = Apply.APPLY_TYPE_FORM_ADD_NAME;
                break;
        }
        return applyName;
    }

    /**
     * Builds a four-line summary from the category pair, asset info name, applicant and updateDate
     * (not createDate). String concatenation prints null fields as "null". For example,
     * firstTypeName "A" and secondTypeName "B" give the first line "资产分类: A-B".
     */
    public String getApplyInfo(){
        return "资产分类: "+firstTypeName+"-"+secondTypeName+"\n"
                +"资产名称: "+assetInfoName+"\n"
                +"申请人: "+applyUserName+"\n"
                +"申请时间: "+ updateDate;
    }

    /**
     * Maps status 0 to 3 to the labels in the status field's comment. Any other value returns
     * null.
     */
    public String getStatusName() {
        String statusName = null;
        switch (status) {
            case 0:
                statusName = "申请中";
                break;
            case 1:
                statusName = "申请通过";
                break;
            case 2:
                statusName = "申请拒绝";
                break;
            case 3:
                statusName = "申请取消";
                break;
        }
        return statusName;
    }


    public Apply()  {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.processId);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.remarks);
        dest.writeString(this.updateDate);
        dest.writeString(this.applyUserName);
        dest.writeString(this.applyUserId);
        dest.writeString(this.firstTypeName);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.assetInfoId);
        dest.writeString(this.assetInfoName);
        dest.writeString(this.assetId);
        dest.writeString(this.assetName);
        dest.writeString(this.createDate);
        // writeParcelable stores each nested object's class name before its contents, and a null
        // detail comes back as null. That is why the constructor passes each class's class loader
        // to readParcelable.
        dest.writeParcelable(this.applyBuy, flags);
        dest.writeParcelable(this.applyUse, flags);
        dest.writeParcelable(this.applyRepair, flags);
        dest.writeParcelable(this.applyReturn, flags);
        dest.writeParcelable(this.applyScrap, flags);
        dest.writeTypedList(this.auditList);
        // number and unit are written after the audit list, so the constructor must read them last
        // as well.
        dest.writeInt(this.number);
        dest.writeString(this.unit);
    }

    /**
     * Mirrors writeToParcel: fifteen leading values with type and status as ints, then the five
     * nested objects, the audit list, number and unit. Any change must be made at the same
     * position on both sides.
     */
    protected Apply(Parcel in) {
        this.id = in.readString();
        this.processId = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.remarks = in.readString();
        this.updateDate = in.readString();
        this.applyUserName = in.readString();
        this.applyUserId = in.readString();
        this.firstTypeName = in.readString();
        this.secondTypeName = in.readString();
        this.assetInfoId = in.readString();
        this.assetInfoName = in.readString();
        this.assetId = in.readString();
        this.assetName = in.readString();
        this.createDate = in.readString();
        this.applyBuy = in.readParcelable(ApplyBuy.class.getClassLoader());
        this.applyUse = in.readParcelable(ApplyUse.class.getClassLoader());
        this.applyRepair = in.readParcelable(ApplyRepair.class.getClassLoader());
        this.applyReturn = in.readParcelable(ApplyReturn.class.getClassLoader());
        this.applyScrap = in.readParcelable(ApplyScrap.class.getClassLoader());
        this.auditList = in.createTypedArrayList(ApplyAudit.CREATOR);
        this.number = in.readInt();
        this.unit = in.readString();
    }

    public static final Creator<Apply> CREATOR = new Creator<Apply>() {
        @Override
        public Apply createFromParcel(Parcel source) {
            return new Apply(source);
        }

        @Override
        public Apply[] newArray(int size) {
            return new Apply[size];
        }
    };
}
