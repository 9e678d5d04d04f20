/*
 * Holds one step of a process: its id, name, owning process id, type and numeric level.
 * writeToParcel and the Parcel constructor carry these five fields through an Android Parcel in
 * one fixed order.
 */
package com.ixdador.friend.pojo.assetManage;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetProcessNode implements Parcelable {

    public String id;
    /**节点名称*/
    public String nodeName;
    /**业务详细*/
    public String processId;
    /**业务类型*/
    public String type;
    /**节点等级（数字）*/
    public int nodeLevel;

    public AssetProcessNode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.nodeName);
        dest.writeString(this.processId);
        dest.writeString(this.type);
        dest.writeInt(this.nodeLevel);
    }

    /**
     * Reads the four strings and then the int level in exactly the order writeToParcel writes
     * them, so changing the order on one side only would misalign every later read.
     */
    protected AssetProcessNode(Parcel in) {
        this.id = in.readString();
        this.nodeName = in.readString();
        this.processId = in.readString();
        this.type = in.readString();
        this.nodeLevel = in.readInt();
    }

    /**
     * The framework calls this to rebuild single nodes and arrays of nodes from a Parcel.
     */
    public static final Parcelable.Creator<AssetProcessNode> CREATOR = new Parcelable.Creator<AssetProcessNode>() {
        @Override
        public AssetProcessNode createFromParcel(Parcel source) {
            return new AssetProcessNode(source);
        }

        @Override
        public AssetProcessNode[] newArray(int size) {
            return new AssetProcessNode[size];
        }
    };
}
