/*
 * Holds one audit step of an apply record and passes it between Android components as a Parcel.
 * writeToParcel and the protected Parcel constructor are a pair that must write and read the same
 * fields in the same order. CREATOR is the entry point Android uses to rebuild instances through
 * that constructor. getStatusName turns the numeric status into a display label.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.pojo.assetManage.apply.Apply;

public class ApplyAudit implements Parcelable {

    /**
     * Android finds this public static CREATOR by name when it unparcels. createFromParcel hands
     * off to the Parcel constructor, and newArray sizes typed arrays.
     */
    public static final Creator<ApplyAudit> CREATOR = new Creator<ApplyAudit>() {
        @Override
        public ApplyAudit createFromParcel(Parcel source) {
            return new ApplyAudit(source);
        }

        @Override
        public ApplyAudit[] newArray(int size) {
            return new ApplyAudit[size];
        }
    };
    public String id;
    public String applyId;
    public int no;
    public String remarks;
    public String createDate;
    public String updateDate;
    public int status;
    public int end;
    public String operator;
    public String operatorName;
    public String operatorPhone;
    public String processId;
    public String processNodeId;
    public String processNodeName;
    public int processNodeLevel;
    public String turnStaffs;
    public String budget;
    public long signDate;
    public long auditDate;
    public Apply apply;
    public Evaluate evaluate;

    /**
     * Empty constructor; the instance is filled by assigning its public fields.
     */
    public ApplyAudit() {
    }

    /**
     * Maps status 0 to 5 onto fixed labels, and any other value leaves result null, so callers
     * that show the text must handle null. For example, status 3 returns 审核通过 and status 6 returns
     * null.
     */
    public String getStatusName() {
        String result = null;

        switch (status) {
            case 0:
                result = "待签收";
                break;
            case 1:
                result = "审核中";
                break;
            case 2:
                result = "转审";
                break;
            case 3:
                result = "审核通过";
                break;
            case 4:
                result = "审核拒绝";
                break;
            case 5:
                result = "申请取消";
                break;
        }

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel layout, because a Parcel stores values by position and
     * not by name. Adding or moving a field means changing this method and the constructor
     * together. apply and evaluate go through writeParcelable, which records each object's class
     * so it can be rebuilt, or stay null if it was null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.applyId);
        dest.writeInt(this.no);
        dest.writeString(this.remarks);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeInt(this.status);
        dest.writeInt(this.end);
        dest.writeString(this.operator);
        dest.writeString(this.operatorName);
        dest.writeString(this.operatorPhone);
        dest.writeString(this.processId);
        dest.writeString(this.processNodeId);
        dest.writeString(this.processNodeName);
        dest.writeInt(this.processNodeLevel);
        dest.writeString(this.turnStaffs);
        dest.writeString(this.budget);
        dest.writeLong(this.signDate);
        dest.writeLong(this.auditDate);
        dest.writeParcelable(this.apply, flags);
        dest.writeParcelable(this.evaluate, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; one read out of place shifts
     * every later field. The class loaders passed for Apply and Evaluate let readParcelable find
     * their CREATORs.
     */
    protected ApplyAudit(Parcel in) {
        this.id = in.readString();
        this.applyId = in.readString();
        this.no = in.readInt();
        this.remarks = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.status = in.readInt();
        this.end = in.readInt();
        this.operator = in.readString();
        this.operatorName = in.readString();
        this.operatorPhone = in.readString();
        this.processId = in.readString();
        this.processNodeId = in.readString();
        this.processNodeName = in.readString();
        this.processNodeLevel = in.readInt();
        this.turnStaffs = in.readString();
        this.budget = in.readString();
        this.signDate = in.readLong();
        this.auditDate = in.readLong();
        this.apply = in.readParcelable(Apply.class.getClassLoader());
        this.evaluate = in.readParcelable(Evaluate.class.getClassLoader());
    }
}
