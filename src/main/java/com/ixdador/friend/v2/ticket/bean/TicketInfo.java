/*
 * Parcelable holder for one ticket type name. writeToParcel writes the single string and the
 * Parcel constructor reads it back, so any field added later must be written and read in the same
 * order. CREATOR is what the platform uses to rebuild instances.
 */
package com.ixdador.friend.v2.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketInfo implements Parcelable {
    public String ticketTypeName;

    public TicketInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ticketTypeName);
    }

    protected TicketInfo(Parcel in) {
        this.ticketTypeName = in.readString();
    }

    public static final Parcelable.Creator<TicketInfo> CREATOR = new Parcelable.Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel source) {
            return new TicketInfo(source);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            return new TicketInfo[size];
        }
    };
}
