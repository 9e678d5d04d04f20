/*
 * Builds a category tree in which each type holds child types and the asset infos filed under it.
 * The whole tree is parceled recursively through the nested lists.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AssetType implements Parcelable {

    public String id;
    public String name;
    public List<AssetType> assetTypeList;
    public List<AssetInfo> assetInfoList;

    public AssetType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Child types use writeTypedList, which writes each element through its own writeToParcel.
        // Asset infos use writeList, which also stores each element's class.
        dest.writeTypedList(this.assetTypeList);
        dest.writeList(this.assetInfoList);
    }

    protected AssetType(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // createTypedArrayList uses this class's own CREATOR, so nested children rebuild
        // recursively. A null child list written on the other side comes back as null.
        this.assetTypeList = in.createTypedArrayList(AssetType.CREATOR);
        // readList fills an existing list, so one is created first. A null assetInfoList therefore
        // comes back as an empty list, not as null.
        this.assetInfoList = new ArrayList<AssetInfo>();
        in.readList(this.assetInfoList, AssetInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<AssetType> CREATOR = new Parcelable.Creator<AssetType>() {
        @Override
        public AssetType createFromParcel(Parcel source) {
            return new AssetType(source);
        }

        @Override
        public AssetType[] newArray(int size) {
            return new AssetType[size];
        }
    };
}
