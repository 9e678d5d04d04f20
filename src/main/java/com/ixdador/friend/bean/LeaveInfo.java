/*
 * Carries a leave request between Android components via Parcelable: the ids and names of the
 * applicant and auditor, the audit status, a time range, remarks and timestamps. writeToParcel and
 * the Parcel constructor form a pair that must list the fields in the same order and with the same
 * types.
 */
package com.ixdador.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveInfo implements Parcelable {

    public int id;
    public int type;
    public int auditId;
    public String auditName;

    public int applyUserId;
    public String applyUserName;

    public int auditStatus;
    public String startTime;
    public String endTime;
    public String remarks;
    public String auditRemark;
    public String createTime;
    public String updateTime;


    public LeaveInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the reading constructor field for field; swapping two ints would
        // put values into the wrong fields without any error.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.auditId);
        dest.writeString(this.auditName);
        dest.writeInt(this.applyUserId);
        dest.writeString(this.applyUserName);
        dest.writeInt(this.auditStatus);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.remarks);
        dest.writeString(this.auditRemark);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; readString returns null for a
     * string that was written as null.
     */
    protected LeaveInfo(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.auditId = in.readInt();
        this.auditName = in.readString();
        this.applyUserId = in.readInt();
        this.applyUserName = in.readString();
        this.auditStatus = in.readInt();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.remarks = in.readString();
        this.auditRemark = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<LeaveInfo> CREATOR = new Parcelable.Creator<LeaveInfo>() {
        @Override
        public LeaveInfo createFromParcel(Parcel source) {
            return new LeaveInfo(source);
        }

        @Override
        public LeaveInfo[] newArray(int size) {
            return new LeaveInfo[size];
        }
    };
}
