/*
 * Asset record that can move between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the six fields in the same order and with the same types, because
 * a Parcel is read back by position. CREATOR is what the framework calls to rebuild instances.
 */
package com.ixdador.friend.pojo.asset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资产
 */
public class AssetItem implements Parcelable {

    private int assetId;
    private String code;
    private String name;
    private int type;
    private String respPerson;//	负责人
    private String receiveTime;

    public int getAssetId() {
        return assetId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getRespPerson() {
        return respPerson;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    /**
     * The no-argument constructor creates an empty instance; the protected Parcel constructor is
     * reserved for CREATOR.
     */
    public AssetItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: int, string, string, int, string, string. A new field
        // must be added at the same position in the Parcel constructor.
        dest.writeInt(this.assetId);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.respPerson);
        dest.writeString(this.receiveTime);
    }

    protected AssetItem(Parcel in) {
        this.assetId = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.respPerson = in.readString();
        this.receiveTime = in.readString();
    }

    public static final Parcelable.Creator<AssetItem> CREATOR = new Parcelable.Creator<AssetItem>() {
        @Override
        public AssetItem createFromParcel(Parcel source) {
            return new AssetItem(source);
        }

        @Override
        public AssetItem[] newArray(int size) {
            return new AssetItem[size];
        }
    };
}
