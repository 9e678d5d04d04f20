/*
 * Holds one product with its type, status, image, remark and a count in num. It is Parcelable, and
 * its ten fields are written and read in one fixed order.
 */
package com.ixdador.friend.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: Merchandise
 */
public class Merchandise implements Parcelable {

	public int commodityId;
	public String name;
	public String manufacturer;

	public int typeId;
	public String typeName;
	public String createTime;

	public int status;
	public String imgPath;
	public String remark;

	public int num;

	public Merchandise() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is int, string, string, int, string, string, int, string, string, int.
		dest.writeInt(this.commodityId);
		dest.writeString(this.name);
		dest.writeString(this.manufacturer);
		dest.writeInt(this.typeId);
		dest.writeString(this.typeName);
		dest.writeString(this.createTime);
		dest.writeInt(this.status);
		dest.writeString(this.imgPath);
		dest.writeString(this.remark);
		// num is written last, so it must also be read last.
		dest.writeInt(this.num);
	}

	/**
	 * Each read must use the same type and position as its write; mismatching one misreads every
	 * field after it.
	 */
	protected Merchandise(Parcel in) {
		this.commodityId = in.readInt();
		this.name = in.readString();
		this.manufacturer = in.readString();
		this.typeId = in.readInt();
		this.typeName = in.readString();
		this.createTime = in.readString();
		this.status = in.readInt();
		this.imgPath = in.readString();
		this.remark = in.readString();
		this.num = in.readInt();
	}

	public static final Creator<Merchandise> CREATOR = new Creator<Merchandise>() {
		@Override
		public Merchandise createFromParcel(Parcel source) {
			return new Merchandise(source);
		}

		@Override
		public Merchandise[] newArray(int size) {
			return new Merchandise[size];
		}
	};
}
