/*
 * Parcelable message record that carries send counts, report details, SmsFile attachments,
 * Receiver entries and four MsgPackage.User lists named sent, unsent, read and unread.
 * writeToParcel writes all forty-one instance fields in one fixed sequence, and the Parcel
 * constructor reads them back in exactly that sequence. A Parcel stores no field names, so adding,
 * removing or reordering one field on only one side shifts every later read and corrupts or
 * crashes unparceling. Boxed Integer fields go through writeValue and readValue so null survives,
 * while primitive fields use writeInt or writeLong.
 */
package com.ixdador.friend.pojo.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.Receiver;
import com.ixdador.friend.pojo.MsgPackage;

import java.util.ArrayList;
import java.util.List;

public class Sms implements Parcelable {

    /**
     * selfReceive : 0
     * mode : 1
     * id : 177
     * content : test.
     * contentType : 2
     * senderId : 1234
     * senderName : test
     * module : 0
     * smsLength : 1
     * phoneCount : 3
     * result : 3
     * reportAmount : 3
     * succAmount : 0
     * sentTime : 2017-04-19 10:25:07
     * createTime : 2017-04-19 10:24:45
     * isRealTime : 1
     * fileAmount : 0
     * smsSum : 3
     * errorSmsSum : 0
     * type : 1
     * receiverId : 394044
     * phone :
     * seq : 908eea97-2605-4e6b-8845-8750f355bd9d
     * report : BLACK
     * status : 1
     * readFlag : 0
     * smsId : 177
     * reportTime : 2017-04-19 10:25:49
     */

    public Integer selfReceive;
    /**
     * Primitive, so an unset mode is 0 and it travels with writeInt, unlike the nullable Integer
     * fields around it.
     */
    public int mode;
    public Integer id;
    public String content;
    public Integer contentType;
    public Integer senderId;
    public String senderName;
    public Integer module;
    public Integer smsLength;
    public Integer phoneCount;
    public Integer result;
    public Integer reportAmount;
    public Integer succAmount;
    public String sentTime;
    public String createTime;
    /**
     * Text here and parcelled with writeString, while SmsSend keeps a field of the same name as an
     * int.
     */
    public String isRealTime;
    public Integer smsSum;
    public Integer errorSmsSum;
    public int type;
    public Integer receiverId;
    public String receiverName;
    public String phone;
    public String seq;
    public String report;
    public Integer status;
    public Integer readFlag;
    public Integer smsId;
    public String reportTime;

    /**
     * A long, so writeLong must stay paired with readLong; reading it with readInt would misalign
     * every value after it.
     */
    public long fileAmount;
    /**
     * Parcelled with writeTypedList and rebuilt through SmsFile.CREATOR; a null list is written as
     * a -1 length and comes back null.
     */
    public List<SmsFile> fileList;

    public String coverUrl; //图片墙 街边小队
    // 是否真实发送 1 真实 0 虚拟
    public int isSendSms;
//  分组    "sent": [];  "unsent": [];   "read": [];   "unread": [];
    public Integer sentCount;
    public Integer unsentCount;
    public Integer readCount;
    public Integer unreadCount;

    /**
     * First value in the parcel, ahead of selfReceive, and read first through Receiver.CREATOR; it
     * can come back null.
     */
    public List<Receiver> receiverList;

//    已发送
    public List<MsgPackage.User> sent = new ArrayList<>();
    //    未发送
    public List<MsgPackage.User> unsent = new ArrayList<>();
    //    已阅读
    public List<MsgPackage.User> read = new ArrayList<>();
    //    未阅读
    public List<MsgPackage.User> unread = new ArrayList<>();

    /**
     * Leaves every field at its default; only the sent, unsent, read and unread lists start as
     * empty ArrayLists from their initializers, so all other objects stay null and primitives zero
     * until assigned.
     */
    public Sms(){

    }
    /**
     * Rebuilds a Sms by reading values in the same order writeToParcel wrote them; each Integer is
     * cast from readValue and keeps a null that was written.
     */
    protected Sms(Parcel in) {
        // Receiver.CREATOR must match the type writeTypedList wrote; a -1 count yields null, not
        // an empty list.
        receiverList = in.createTypedArrayList(Receiver.CREATOR);
        selfReceive = (Integer) in.readValue(Integer.class.getClassLoader());
        mode = in.readInt();
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        content = in.readString();
        contentType = (Integer) in.readValue(Integer.class.getClassLoader());
        senderId = (Integer) in.readValue(Integer.class.getClassLoader());
        senderName = in.readString();
        module = (Integer) in.readValue(Integer.class.getClassLoader());
        smsLength = (Integer) in.readValue(Integer.class.getClassLoader());
        phoneCount = (Integer) in.readValue(Integer.class.getClassLoader());
        result = (Integer) in.readValue(Integer.class.getClassLoader());
        reportAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        succAmount = (Integer) in.readValue(Integer.class.getClassLoader());
        sentTime = in.readString();
        createTime = in.readString();
        isRealTime = in.readString();
        type = in.readInt();
        fileAmount = in.readLong();
        smsSum = (Integer) in.readValue(Integer.class.getClassLoader());
        errorSmsSum = (Integer) in.readValue(Integer.class.getClassLoader());
        receiverId = (Integer) in.readValue(Integer.class.getClassLoader());
        receiverName = in.readString();
        phone = in.readString();
        seq = in.readString();
        report = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        readFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        smsId = (Integer) in.readValue(Integer.class.getClassLoader());
        reportTime = in.readString();
        fileList = in.createTypedArrayList(SmsFile.CREATOR);
        coverUrl = in.readString();
        isSendSms = in.readInt();
        sentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        unsentCount = (Integer) in.readValue(Integer.class.getClassLoader());
        readCount = (Integer) in.readValue(Integer.class.getClassLoader());
        unreadCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // A fresh list is created before readList fills it, so after unparceling these four lists
        // are never null.
        sent = new ArrayList<>();
        // readList restores each element via readValue and needs MsgPackage.User's class loader to
        // create that type from the parcel.
        in.readList(sent, MsgPackage.User.class.getClassLoader());
        unsent = new ArrayList<>();
        in.readList(unsent, MsgPackage.User.class.getClassLoader());
        read = new ArrayList<>();
        in.readList(read, MsgPackage.User.class.getClassLoader());
        unread = new ArrayList<>();
        in.readList(unread, MsgPackage.User.class.getClassLoader());
    }

    /**
     * Returns 0, declaring no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every instance field, receiverList first and the four user lists last; flags are not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(receiverList);
        dest.writeValue(this.selfReceive);
        dest.writeInt(this.mode);
        dest.writeValue(this.id);
        dest.writeString(this.content);
        dest.writeValue(this.contentType);
        dest.writeValue(this.senderId);
        dest.writeString(this.senderName);
        dest.writeValue(this.module);
        dest.writeValue(this.smsLength);
        dest.writeValue(this.phoneCount);
        dest.writeValue(this.result);
        dest.writeValue(this.reportAmount);
        dest.writeValue(this.succAmount);
        dest.writeString(this.sentTime);
        dest.writeString(this.createTime);
        dest.writeString(this.isRealTime);
        dest.writeInt(this.type);
        dest.writeLong(this.fileAmount);
        dest.writeValue(this.smsSum);
        dest.writeValue(this.errorSmsSum);
        dest.writeValue(this.receiverId);
        dest.writeString(this.receiverName);
        dest.writeString(this.phone);
        dest.writeString(this.seq);
        dest.writeString(this.report);
        dest.writeValue(this.status);
        dest.writeValue(this.readFlag);
        dest.writeValue(this.smsId);
        dest.writeString(this.reportTime);
        dest.writeTypedList(fileList);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.isSendSms);
        dest.writeValue(this.sentCount);
        dest.writeValue(this.unsentCount);
        dest.writeValue(this.readCount);
        dest.writeValue(this.unreadCount);
        // writeList writes each element through writeValue, so every element must be a type Parcel
        // can write, otherwise writing throws.
        dest.writeList(sent);
        dest.writeList(unsent);
        dest.writeList(read);
        dest.writeList(unread);
    }

    /**
     * Android resolves this static CREATOR by name to rebuild Sms objects and arrays.
     */
    public static final Creator<Sms> CREATOR = new Creator<Sms>() {
        @Override
        public Sms createFromParcel(Parcel source) {
            return new Sms(source);
        }

        @Override
        public Sms[] newArray(int size) {
            return new Sms[size];
        }
    };
}
