/*
 * Carries one repair record for an asset: identity, image, category names, zone, status,
 * applicant, two timestamps, and three evaluation scores with a remark. writeToParcel and the
 * Parcel constructor move all nineteen fields in one fixed sequence, so the object can be written
 * into a Parcel and rebuilt from it.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetRepair implements Parcelable
{

    public String id;
    public String name;
    public String imgSrc;
    public String number;
    public String firstTypeName;
    public String secondTypeName;
    public String zone;
    /**
     * The numeric status sits alongside the string fields state and stateName. Each of the three
     * is parceled on its own, so none is derived from another here.
     */
    public int status;
    public String state;
    public String remark;
    public String applyName;
    public String applyPhone;
    /**
     * applyTime and createTime are longs, so they must go through writeLong and readLong. Reading
     * them as ints would shift every field after them.
     */
    public long applyTime;
    public long createTime;
    public String stateName;
    /**
     * The three evaluation scores are plain ints and stay 0 when no evaluation was filled in.
     */
    public int mannerScore;
    public int qualitySore;
    public int speedSore;
    public String evaluateRemark;

    public AssetRepair()
    {

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imgSrc);
        dest.writeString(this.number);
        dest.writeString(this.firstTypeName);
        dest.writeString(this.secondTypeName);
        dest.writeString(this.zone);
        dest.writeInt(this.status);
        dest.writeString(this.state);
        dest.writeString(this.remark);
        dest.writeString(this.applyName);
        dest.writeString(this.applyPhone);
        dest.writeLong(this.applyTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.stateName);
        dest.writeInt(this.mannerScore);
        dest.writeInt(this.qualitySore);
        dest.writeInt(this.speedSore);
        dest.writeString(this.evaluateRemark);
    }

    /**
     * Must mirror writeToParcel in both order and type: seven strings, status as an int, four
     * strings, two longs, stateName, three ints, then evaluateRemark. A new field has to be added
     * at the same position in both methods.
     */
    protected AssetRepair(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.imgSrc = in.readString();
        this.number = in.readString();
        this.firstTypeName = in.readString();
        this.secondTypeName = in.readString();
        this.zone = in.readString();
        this.status = in.readInt();
        this.state = in.readString();
        this.remark = in.readString();
        this.applyName = in.readString();
        this.applyPhone = in.readString();
        this.applyTime = in.readLong();
        this.createTime = in.readLong();
        this.stateName = in.readString();
        this.mannerScore = in.readInt();
        this.qualitySore = in.readInt();
        this.speedSore = in.readInt();
        this.evaluateRemark = in.readString();
    }

    public static final Parcelable.Creator<AssetRepair> CREATOR = new Parcelable.Creator<AssetRepair>()
    {
        @Override
        public AssetRepair createFromParcel(Parcel source)
        {
            return new AssetRepair(source);
        }

        @Override
        public AssetRepair[] newArray(int size)
        {
            return new AssetRepair[size];
        }
    };
}
