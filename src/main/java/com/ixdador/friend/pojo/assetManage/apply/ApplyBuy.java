/*
 * Holds the purchase details of an application: its id, owning application id, description and
 * budget. All four are strings and are parceled in declaration order.
 */
package com.ixdador.friend.pojo.assetManage.apply;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 买入申请
 * */
public class ApplyBuy implements Parcelable {

    /** id */
    public String id;

    /** 申请id*/
    public String applyId;

    /** 该设备信息*/
    public String desc;

    /** 预算价格*/
    public String budget;

    public ApplyBuy()  {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.applyId);
        dest.writeString(this.desc);
        // budget is kept as a String, so it crosses the Parcel as text and is not checked as a
        // number here.
        dest.writeString(this.budget);
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them.
     */
    protected ApplyBuy(Parcel in) {
        this.id = in.readString();
        this.applyId = in.readString();
        this.desc = in.readString();
        this.budget = in.readString();
    }

    public static final Creator<ApplyBuy> CREATOR = new Creator<ApplyBuy>() {
        @Override
        public ApplyBuy createFromParcel(Parcel source) {
            return new ApplyBuy(source);
        }

        @Override
        public ApplyBuy[] newArray(int size) {
            return new ApplyBuy[size];
        }
    };
}
