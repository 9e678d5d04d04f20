/*
 * Holds the use details of an application: its id, owning application id, a single string of allot
 * ids, and the list of allot records. The list travels as a typed list after the three strings.
 */
package com.ixdador.friend.pojo.assetManage.apply;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.pojo.assetManage.AssetAllot;

import java.util.List;

/**
 * 使用申请
 * */
public class ApplyUse implements Parcelable {

    /** id */
    public String id;

    /** 申请id*/
    public String applyId;

    /** 设备id集合*/
    public String allotIds;

    /**
     * Kept separately from allotIds. Both are parceled independently, and nothing here keeps them
     * consistent.
     */
    public List<AssetAllot> allotList;

    public ApplyUse()  {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.applyId);
        dest.writeString(this.allotIds);
        dest.writeTypedList(this.allotList);
    }

    protected ApplyUse(Parcel in) {
        this.id = in.readString();
        this.applyId = in.readString();
        this.allotIds = in.readString();
        // createTypedArrayList with AssetAllot.CREATOR pairs with writeTypedList above. A null
        // list written there comes back as null.
        this.allotList = in.createTypedArrayList(AssetAllot.CREATOR);
    }

    public static final Creator<ApplyUse> CREATOR = new Creator<ApplyUse>() {
        @Override
        public ApplyUse createFromParcel(Parcel source) {
            return new ApplyUse(source);
        }

        @Override
        public ApplyUse[] newArray(int size) {
            return new ApplyUse[size];
        }
    };
}
