/*
 * One dated price and stock entry for a ticket product, parcelled as three strings, an int and a
 * float.
 */
package com.ixdador.friend.v2.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketProductPriceInfo implements Parcelable {
    public String id;
    public String productId;
    public String date;
    public int stock;
    /**
     * TicketProductInfo.formatPrice takes the minimum and maximum of this across all entries.
     */
    public float suggestPrice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.productId);
        dest.writeString(this.date);
        dest.writeInt(this.stock);
        dest.writeFloat(this.suggestPrice);
    }

    public TicketProductPriceInfo() {
    }

    /**
     * Reached through CREATOR, which TicketProductInfo passes to createTypedArrayList for each
     * list element; the read order must match writeToParcel.
     */
    protected TicketProductPriceInfo(Parcel in) {
        this.id = in.readString();
        this.productId = in.readString();
        this.date = in.readString();
        this.stock = in.readInt();
        this.suggestPrice = in.readFloat();
    }

    public static final Parcelable.Creator<TicketProductPriceInfo> CREATOR = new Parcelable.Creator<TicketProductPriceInfo>() {
        @Override
        public TicketProductPriceInfo createFromParcel(Parcel source) {
            return new TicketProductPriceInfo(source);
        }

        @Override
        public TicketProductPriceInfo[] newArray(int size) {
            return new TicketProductPriceInfo[size];
        }
    };
}
