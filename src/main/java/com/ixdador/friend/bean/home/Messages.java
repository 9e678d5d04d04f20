/*
 * Push-message record with content, sender, device type, result text, status and content type,
 * plus sender, group and owner identifiers. It crosses Parcel boundaries through writeToParcel and
 * the protected constructor, which share one eleven-field order, and CREATOR exposes that
 * constructor to the framework.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class Messages implements Parcelable{

    /**
     * pushId : 1
     * pushContent : 最近有课吗？
     * deviceType : Android
     * operationResult : 这个月有的
     * status : 1
     * pushContentType : 1
     * pushSenderId : 1
     * pushGroupId : 1
     * pushOwnerId : 1
     */

    public Integer pushId;
    public String pushContent;
    public String pushSender;
    public String deviceType;
    public String operationResult;
    public Integer status;
    public Integer pushContentType;
    /**
     * pushSenderId and pushGroupId are strings although the sample shows numbers, whereas
     * pushOwnerId is an Integer; the writer picks writeString or writeValue by this declared type.
     */
    public String pushSenderId;
    public String pushGroupId;
    public String pushGroupName;
    public Integer pushOwnerId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed Integers use writeValue, which tags the value and keeps null; strings use
        // writeString.
        dest.writeValue(this.pushId);
        dest.writeString(this.pushContent);
        dest.writeString(this.pushSender);
        dest.writeString(this.deviceType);
        dest.writeString(this.operationResult);
        dest.writeValue(this.status);
        dest.writeValue(this.pushContentType);
        dest.writeString(this.pushSenderId);
        dest.writeString(this.pushGroupId);
        dest.writeString(this.pushGroupName);
        dest.writeValue(this.pushOwnerId);
    }

    public Messages() {
    }

    protected Messages(Parcel in) {
        // Every read mirrors the write above in position and method; reading a writeValue slot
        // with readString would misread the rest of the Parcel.
        this.pushId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pushContent = in.readString();
        this.pushSender = in.readString();
        this.deviceType = in.readString();
        this.operationResult = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pushContentType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pushSenderId = in.readString();
        this.pushGroupId = in.readString();
        this.pushGroupName = in.readString();
        this.pushOwnerId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Messages> CREATOR = new Parcelable.Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel source) {
            return new Messages(source);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };
}
