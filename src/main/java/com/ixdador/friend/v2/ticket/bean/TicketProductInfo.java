/*
 * Describes a ticket product with its list of dated prices and turns that list into a price label.
 * The whole object, list included, can be passed as a Parcelable.
 */
package com.ixdador.friend.v2.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TicketProductInfo implements Parcelable {
    public String id;
    public String ticketTypeName;
    public List<TicketProductPriceInfo> gdsTicketPriceList;

    /**
     * Scans every price entry once for the lowest and highest suggestPrice. For prices 12.5, 30
     * and 12.5 the label is "￥12.5~30.0", a single price of 20 gives "￥20.0", and a null or empty
     * list gives "￥0". Float concatenation always prints a decimal part, so whole prices end in
     * ".0".
     */
    public String formatPrice() {
        String displayPrice;
        if (gdsTicketPriceList != null && gdsTicketPriceList.size() > 0) {
            // The starting bounds are 0 for max and a large value for min, so the first entry
            // replaces min, and replaces max when it is positive.
            float maxPrice = 0;
            float minPrice = 1000000000;
            for (TicketProductPriceInfo item : gdsTicketPriceList) {
                if (item.suggestPrice > maxPrice) {
                    maxPrice = item.suggestPrice;
                }
                if (item.suggestPrice < minPrice) {
                    minPrice = item.suggestPrice;
                }
            }
            if (minPrice == maxPrice) {
                displayPrice = "￥" + minPrice;
            } else {
                displayPrice = "￥" + minPrice + "~" + maxPrice;
            }
        } else {
            displayPrice = "￥0";
        }
        return displayPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ticketTypeName);
        // A null list is written as a marker and read back as null by createTypedArrayList, so
        // formatPrice's null check still applies after unparcelling.
        dest.writeTypedList(this.gdsTicketPriceList);
    }

    public TicketProductInfo() {
    }

    protected TicketProductInfo(Parcel in) {
        this.id = in.readString();
        this.ticketTypeName = in.readString();
        this.gdsTicketPriceList = in.createTypedArrayList(TicketProductPriceInfo.CREATOR);
    }

    public static final Parcelable.Creator<TicketProductInfo> CREATOR = new Parcelable.Creator<TicketProductInfo>() {
        @Override
        public TicketProductInfo createFromParcel(Parcel source) {
            return new TicketProductInfo(source);
        }

        @Override
        public TicketProductInfo[] newArray(int size) {
            return new TicketProductInfo[size];
        }
    };
}
