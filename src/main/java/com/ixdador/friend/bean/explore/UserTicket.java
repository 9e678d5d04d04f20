/*
 * Links a user to a Ticket they hold, with purchase codes and state, and round-trips both nested
 * objects through a Parcel. getTypeName turns the numeric type into a display label.
 */
package com.ixdador.friend.bean.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.User;

public class UserTicket implements Parcelable {
    public Integer id;
    public String buyTime;
    public String dimensionalCode;
    public String paymentMethod;
    public String collectTickets;
    public String identifyingCode;
    public Integer type;
    public Integer status;
    public User user;
    public Ticket ticket;
    public String useOrder;

    /**
     * Returns "已使用" (used) for 0, "未使用" (unused) for 1, "使用中" (in use) for 2, and an empty string
     * for any other value. Because type is a boxed Integer, the switch unboxes it, and a null type
     * throws NullPointerException.
     */
    public String getTypeName() {
        String name = "";
        switch (type) {
            case 0:
                name = "已使用";
                break;
            case 1:
                name = "未使用";
                break;
            case 2:
                name = "使用中";
                break;
        }
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.buyTime);
        dest.writeString(this.dimensionalCode);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.collectTickets);
        dest.writeString(this.identifyingCode);
        dest.writeValue(this.type);
        dest.writeValue(this.status);
        dest.writeParcelable(this.user, flags);
        // useOrder is written before ticket, unlike the field order, and the constructor reads
        // them in the same swapped sequence. Both nested objects may be null, because
        // writeParcelable records a null.
        dest.writeString(this.useOrder);
        dest.writeParcelable(this.ticket, flags);
    }

    public UserTicket() {
    }

    protected UserTicket(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.buyTime = in.readString();
        this.dimensionalCode = in.readString();
        this.paymentMethod = in.readString();
        this.collectTickets = in.readString();
        this.identifyingCode = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each nested parcelable is read with its own class's loader so that it can be
        // instantiated.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.useOrder = in.readString();
        this.ticket = in.readParcelable(Ticket.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserTicket> CREATOR = new Parcelable.Creator<UserTicket>() {
        @Override
        public UserTicket createFromParcel(Parcel source) {
            return new UserTicket(source);
        }

        @Override
        public UserTicket[] newArray(int size) {
            return new UserTicket[size];
        }
    };
}
