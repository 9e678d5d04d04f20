/*
 * Parcelable description of one file attached to a message: two Integer ids, an Integer type, and
 * url, path and time strings. writeToParcel writes id, smsId, type, url, path, time, and the
 * Parcel constructor reads them in that same order, which differs from the field declaration
 * order; keep the two in step when editing.
 */
package com.ixdador.friend.pojo.message;

import android.os.Parcel;
import android.os.Parcelable;

public class SmsFile implements Parcelable {

    /**
     * 文件的消息ID
     */
    public Integer smsId;

    /**
     * isRealTime 0
     * createTime 2017-04-27 10:07:35
     * fileAmount 0
     * senderId 1234
     * senderName test
     * sentTime 2017-04-27 10:07:35
     * module 0
     * contentType2
     * id 188
     * sendTime 2017-04-27 10:07:35
     * * type 2    文件的类型 1=视频，2=图片;， 3=语音
     * * url type 1 视频封面地址
     * * time	语音 读秒
     * smsId 188
     * path
     * content test.
     */
    public String path;
    public String time;

    /**
     * Integer rather than int, so an unset type stays null, and writeValue with readValue carries
     * that null through the parcel.
     */
    public Integer type;
    public Integer id;
    public String url;

    public SmsFile() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.smsId);
        dest.writeValue(this.type);
        dest.writeString(this.url);
        dest.writeString(this.path);
        dest.writeString(this.time);
    }

    protected SmsFile(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.smsId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.url = in.readString();
        this.path = in.readString();
        this.time = in.readString();
    }

    /**
     * Sms, SmsReceive and SmsSend pass this CREATOR to createTypedArrayList to rebuild their
     * fileList.
     */
    public static final Creator<SmsFile> CREATOR = new Creator<SmsFile>() {
        @Override
        public SmsFile createFromParcel(Parcel source) {
            return new SmsFile(source);
        }

        @Override
        public SmsFile[] newArray(int size) {
            return new SmsFile[size];
        }
    };
}
