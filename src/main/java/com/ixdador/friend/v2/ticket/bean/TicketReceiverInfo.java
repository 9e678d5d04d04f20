/*
 * Holds a ticket receiver's name, mobile number and identity document, and converts document types
 * between Chinese display names and the codes kept in credentialsType. The object can also be
 * parcelled.
 */
package com.ixdador.friend.v2.ticket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketReceiverInfo implements Parcelable {
    public String credentials;
    public String credentialsType;
    public String mobile;
    public String name;

    @Override
    public String toString() {
        // Joins the three fields with single spaces; a null field prints as "null".
        return name + " " + mobile + " " + credentials;
    }

    /**
     * Maps a display name to its code, e.g. "护照" to "Passport". Null or any unlisted name falls
     * back to "Idcard". Calling equals on the literal lets a null argument pass without error.
     */
    public static String toCredentialsType(String credentialsTypeName) {
        String credentialsType;
        if ("身份证".equals(credentialsTypeName)) {
            credentialsType = "Idcard";
        } else if ("护照".equals(credentialsTypeName)) {
            credentialsType = "Passport";
        } else if ("台胞证".equals(credentialsTypeName)) {
            credentialsType = "TaiwanPermit";
        } else if ("港澳通行证".equals(credentialsTypeName)) {
            credentialsType = "HKAndMacauPermit";
        } else {
            credentialsType = "Idcard";
        }
        return credentialsType;
    }

    /**
     * Inverse of toCredentialsType: each of the four codes maps back to the name it came from, so
     * a round trip keeps the value. Null or an unknown code becomes "身份证".
     */
    public static String toCredentialsTypeName(String credentialsType) {
        String credentialsTypeName;
        if ("Idcard".equals(credentialsType)) {
            credentialsTypeName = "身份证";
        } else if ("Passport".equals(credentialsType)) {
            credentialsTypeName = "护照";
        } else if ("TaiwanPermit".equals(credentialsType)) {
            credentialsTypeName = "台胞证";
        } else if ("HKAndMacauPermit".equals(credentialsType)) {
            credentialsTypeName = "港澳通行证";
        } else {
            credentialsTypeName = "身份证";
        }
        return credentialsTypeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.credentials);
        dest.writeString(this.credentialsType);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
    }

    public TicketReceiverInfo() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them.
     */
    protected TicketReceiverInfo(Parcel in) {
        this.credentials = in.readString();
        this.credentialsType = in.readString();
        this.mobile = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<TicketReceiverInfo> CREATOR = new Parcelable.Creator<TicketReceiverInfo>() {
        @Override
        public TicketReceiverInfo createFromParcel(Parcel source) {
            return new TicketReceiverInfo(source);
        }

        @Override
        public TicketReceiverInfo[] newArray(int size) {
            return new TicketReceiverInfo[size];
        }
    };
}
