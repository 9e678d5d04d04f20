/*
 * Parcelable audit rating holding an audit id, an int star count and remarks. writeToParcel and
 * the Parcel constructor must keep the same string, int, string order, because a Parcel is read
 * back by position.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资产审核的评价：星级和备注
 */
public class Evaluate implements Parcelable {

    public String auditId;
    public int star;
    public String remarks;

    public Evaluate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.auditId);
        dest.writeInt(this.star);
        dest.writeString(this.remarks);
    }

    protected Evaluate(Parcel in) {
        this.auditId = in.readString();
        this.star = in.readInt();
        this.remarks = in.readString();
    }

    /**
     * CREATOR lets Android rebuild an Evaluate from a Parcel, for example one taken from Intent
     * extras.
     */
    public static final Parcelable.Creator<Evaluate> CREATOR = new Parcelable.Creator<Evaluate>() {
        @Override
        public Evaluate createFromParcel(Parcel source) {
            return new Evaluate(source);
        }

        @Override
        public Evaluate[] newArray(int size) {
            return new Evaluate[size];
        }
    };
}
