/*
 * Parcelable record of a sent message with delivery and read counts, SmsFile attachments, and four
 * User lists named sent, unsent, read and unread. writeToParcel writes all twenty-three fields,
 * and the Parcel constructor reads them back in the same order. isRealTime is written before type,
 * the reverse of their declaration order, so any edit must follow the write sequence, not the
 * field list. Only id is a boxed Integer sent through writeValue; every other numeric field is a
 * primitive int.
 */
package com.ixdador.friend.pojo.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.User;

import java.util.List;

public class SmsSend implements Parcelable {

    /**
     * id : 177
     * content : 但是发生的
     * senderId : 1234  发送人id
     * senderName : test  发送人名称
     * result : 1   短信结果  成功，失败 未知个数统计
     * sendTime : 2017-04-19 10:25:07   发送时间
     * isRealTime : 1    是否真实短信
     * type : 1   短信类型
     * fileAmount : 0    文件个数
     * smsId : 177   短信id
     * fileList : [{"id":188,"url":"","path":"","time":"","type":2} "url": "." "path": ""
     * sentCount : 0  // 已发送个数
     * unsentCount : 999   // 未发送个数
     * readCount : 1 // 已阅读个数
     * unreadCount : 99 // 未阅读个数
     * contentType : 1  // 消息类型 1 文本 2 图片墙 3 街边小队
     * count : 3 //统计发送 阅读 总数
     * coverUrl: "" 图片墙 街边小队
     * sentArray:[]    已发送
     * unsentArray: []   未发送
     * readArray: []   已阅读
     * unreadArray: []   未阅读
     */
    public Integer id;
    public String content;
    public String senderId;
    public String senderName;
    public int result;
    public String sendTime;
    /**
     * Held as a String and parcelled with writeString, whereas Sms keeps type as an int.
     */
    public String type;
    /**
     * An int here but a String in Sms, so copying between the two classes needs an explicit
     * conversion.
     */
    public int isRealTime;
    public int fileAmount;
    public String smsId;
    public List<SmsFile> fileList;
    public int sentCount;
    public int unsentCount;
    public int readCount;
    public int unreadCount;
    public int contentType;
    public int count;
    public int smsCount;
    public String coverUrl; //首个文件的封面

    /**
     * userId : 394403
     */
    public List<User> sent;
    public List<User> unsent;
    public List<User> read;
    public List<User> unread;

    /**
     * Returns 0, declaring no file descriptors in the parcelled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.content);
        dest.writeString(this.senderId);
        dest.writeString(this.senderName);
        dest.writeInt(this.result);
        dest.writeString(this.sendTime);
        dest.writeInt(this.isRealTime);
        dest.writeString(this.type);
        dest.writeInt(this.fileAmount);
        dest.writeString(this.smsId);
        // writeTypedList flattens each element inline through its own writeToParcel; a null list
        // writes -1 and reads back as null.
        dest.writeTypedList(this.fileList);
        dest.writeInt(this.sentCount);
        dest.writeInt(this.unsentCount);
        dest.writeInt(this.readCount);
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.contentType);
        dest.writeInt(this.count);
        dest.writeInt(this.smsCount);
        dest.writeString(this.coverUrl);
        dest.writeTypedList(this.sent);
        dest.writeTypedList(this.unsent);
        dest.writeTypedList(this.read);
        dest.writeTypedList(this.unread);
    }

    /**
     * Leaves every field at its default, so fileList and the four User lists stay null, unlike
     * Sms, which starts its user lists empty.
     */
    public SmsSend() {
    }

    /**
     * Reads in the write order above; the four user lists are rebuilt with User.CREATOR and come
     * back null when the writer's list was null.
     */
    protected SmsSend(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.readString();
        this.senderId = in.readString();
        this.senderName = in.readString();
        this.result = in.readInt();
        this.sendTime = in.readString();
        this.isRealTime = in.readInt();
        this.type = in.readString();
        this.fileAmount = in.readInt();
        this.smsId = in.readString();
        this.fileList = in.createTypedArrayList(SmsFile.CREATOR);
        this.sentCount = in.readInt();
        this.unsentCount = in.readInt();
        this.readCount = in.readInt();
        this.unreadCount = in.readInt();
        this.contentType = in.readInt();
        this.count = in.readInt();
        this.smsCount = in.readInt();
        this.coverUrl = in.readString();
        this.sent = in.createTypedArrayList(User.CREATOR);
        this.unsent = in.createTypedArrayList(User.CREATOR);
        this.read = in.createTypedArrayList(User.CREATOR);
        this.unread = in.createTypedArrayList(User.CREATOR);
    }

    /**
     * Android resolves this static CREATOR by name when unparceling SmsSend objects and arrays.
     */
    public static final Creator<SmsSend> CREATOR = new Creator<SmsSend>() {
        @Override
        public SmsSend createFromParcel(Parcel source) {
            return new SmsSend(source);
        }

        @Override
        public SmsSend[] newArray(int size) {
            return new SmsSend[size];
        }
    };
}
