/*
 * Carries one purchased ticket between screens as a Parcelable: five strings plus the nested
 * ticket and order objects, written and read back in one fixed order.
 */
package com.ixdador.friend.v2.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketDetailInfo implements Parcelable {
    public String id;
    public String ticketId;
    public String status;
    public String sn;
    public String url;
    public TicketInfo ticket;
    /**
     * Either nested object may be null; writeParcelable records a null marker and readParcelable
     * returns null, which the detail screen checks before use.
     */
    public TicketOrderInfo orders;

    public TicketDetailInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ticketId);
        dest.writeString(this.status);
        dest.writeString(this.sn);
        dest.writeString(this.url);
        dest.writeParcelable(this.ticket, flags);
        dest.writeParcelable(this.orders, flags);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; a field added or moved on
     * one side only shifts every later value. Nested objects are rebuilt with their own class
     * loaders.
     */
    protected TicketDetailInfo(Parcel in) {
        this.id = in.readString();
        this.ticketId = in.readString();
        this.status = in.readString();
        this.sn = in.readString();
        this.url = in.readString();
        this.ticket = in.readParcelable(TicketInfo.class.getClassLoader());
        this.orders = in.readParcelable(TicketOrderInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<TicketDetailInfo> CREATOR = new Parcelable.Creator<TicketDetailInfo>() {
        @Override
        public TicketDetailInfo createFromParcel(Parcel source) {
            return new TicketDetailInfo(source);
        }

        @Override
        public TicketDetailInfo[] newArray(int size) {
            return new TicketDetailInfo[size];
        }
    };
}
