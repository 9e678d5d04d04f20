/*
 * Holds a product type id and name, Parcelable so it can travel between Android components.
 * writeToParcel and the Parcel constructor are a matched pair.
 */
package com.ixdador.friend.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品类型
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: CommodityType
 */
public class CommodityType implements Parcelable {

	public int typeId;
	public String name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The int is written before the string.
		dest.writeInt(this.typeId);
		dest.writeString(this.name);
	}

	public CommodityType() {
	}

	/**
	 * Reads in the same int-then-string order, which must stay in step with writeToParcel.
	 */
	protected CommodityType(Parcel in) {
		this.typeId = in.readInt();
		this.name = in.readString();
	}

	public static final Creator<CommodityType> CREATOR = new Creator<CommodityType>() {
		@Override
		public CommodityType createFromParcel(Parcel source) {
			return new CommodityType(source);
		}

		@Override
		public CommodityType[] newArray(int size) {
			return new CommodityType[size];
		}
	};
}
