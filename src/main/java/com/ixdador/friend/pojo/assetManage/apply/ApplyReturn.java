/*
 * Holds the return details of an application: its id, owning application id, historyApplyId and
 * the asset-use record being returned. All four are strings parceled in declaration order.
 */
package com.ixdador.friend.pojo.assetManage.apply;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 归还设备
 * */
public class ApplyReturn implements Parcelable {

    /** id */
    public String id;

    /** 申请id*/
    public String applyId;

    /** 历史领用代替该领用的申请id*/
    public String historyApplyId;

    /** 资产使用id*/
    public String assetUseId;

    public ApplyReturn()  {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.applyId);
        dest.writeString(this.historyApplyId);
        dest.writeString(this.assetUseId);
    }

    /**
     * Reads id, applyId, historyApplyId and assetUseId in exactly the order writeToParcel writes
     * them. All four are strings, so a swap would not fail and would silently exchange values.
     */
    protected ApplyReturn(Parcel in) {
        this.id = in.readString();
        this.applyId = in.readString();
        this.historyApplyId = in.readString();
        this.assetUseId = in.readString();
    }

    public static final Creator<ApplyReturn> CREATOR = new Creator<ApplyReturn>() {
        @Override
        public ApplyReturn createFromParcel(Parcel source) {
            return new ApplyReturn(source);
        }

        @Override
        public ApplyReturn[] newArray(int size) {
            return new ApplyReturn[size];
        }
    };
}
