/*
 * Holds the scrap details of an application: its id, owning application id, historyApplyId and the
 * asset-use record being scrapped. All four are strings parceled in declaration order.
 */
package com.ixdador.friend.pojo.assetManage.apply;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备报废
 * */
public class ApplyScrap implements Parcelable {

    /** id */
    public String id;

    /** 申请id*/
    public String applyId;

    /** 历史领用代替该领用的申请id*/
    public String historyApplyId;

    /** 资产使用id*/
    public String assetUseId;

    public ApplyScrap()  {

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
    protected ApplyScrap(Parcel in) {
        this.id = in.readString();
        this.applyId = in.readString();
        this.historyApplyId = in.readString();
        this.assetUseId = in.readString();
    }

    public static final Creator<ApplyScrap> CREATOR = new Creator<ApplyScrap>() {
        @Override
        public ApplyScrap createFromParcel(Parcel source) {
            return new ApplyScrap(source);
        }

        @Override
        public ApplyScrap[] newArray(int size) {
            return new ApplyScrap[size];
        }
    };
}
