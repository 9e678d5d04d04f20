/*
 * Parcelable view of a received message: content, sender, send time, cover url and SmsFile
 * attachments. The parcel order is id, content, senderId, senderName, sendTime, fileAmount,
 * contentType, coverUrl, fileList, and the Parcel constructor must read in exactly that order.
 * Unlike Sms, id and contentType are primitive ints, and fileAmount and senderId are strings.
 */
package com.ixdador.friend.pojo.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SmsReceive implements Parcelable {

    /**
     * content : text 6
     * sendTime : 2016-08-01 16:15:01
     * contentType : 2
     * senderId : 395475
     * id : 137
     * coverUrl: "" 图文的文件地址
     * fileAmount: 0
     * fileList: [{"path": "","type":1,"time":"","id":0,"smsId":0,"url":""},]
     */

    public String content;
    public String sendTime;
    public String senderName;
    public int contentType;
    public String senderId;
    /**
     * Primitive, so a missing id reads as 0 and cannot be told apart from a real 0.
     */
    public int id;
    public String coverUrl; //首条信息封面，全部文本信息时为空
    public String fileAmount;
    public List<SmsFile> fileList;

    public SmsReceive() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.content);
        dest.writeString(this.senderId);
        dest.writeString(this.senderName);
        dest.writeString(this.sendTime);
        dest.writeString(this.fileAmount);
        dest.writeInt(this.contentType);
        dest.writeString(this.coverUrl);
        dest.writeTypedList(this.fileList);
    }

    protected SmsReceive(Parcel in) {
        this.id = in.readInt();
        this.content = in.readString();
        this.senderId = in.readString();
        this.senderName = in.readString();
        this.sendTime = in.readString();
        this.fileAmount = in.readString();
        this.contentType = in.readInt();
        this.coverUrl = in.readString();
        // fileList is last in the parcel; a null list was written as a -1 length and comes back
        // null here, so callers must check it before iterating.
        this.fileList = in.createTypedArrayList(SmsFile.CREATOR);
    }

    public static final Creator<SmsReceive> CREATOR = new Creator<SmsReceive>() {
        @Override
        public SmsReceive createFromParcel(Parcel source) {
            return new SmsReceive(source);
        }

        @Override
        public SmsReceive[] newArray(int size) {
            return new SmsReceive[size];
        }
    };
}
