/*
 * Children is a flat Parcelable profile record of 31 fields. Only id and the two device fields are
 * primitive ints; the other 28 fields, including age and teaching details, are all Strings.
 * writeToParcel emits the fields in declaration order, and the protected constructor reads them
 * back in exactly the same order with matching calls. With this many fields, inserting or moving
 * one on only one side shifts every later value into the wrong field.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class Children implements Parcelable{
    public int id;
    public String login;
    public String name;
    public String sign;
    public String sex;
    public String birthday;
    public String phone;
    public String email;
    public String imageUrl;
    /**
     * activated and age are Strings, not a boolean and a number, so they cross the Parcel as text
     * exactly as set, null included.
     */
    public String activated;
    public String langKey;
    /**
     * deviceType and the following channel id are the only ints after id. They sit between the
     * langKey and voipAccount strings, and both methods must keep them in that position.
     */
    public int deviceType;
    public int baiduChannelId;
    public String voipAccount;
    public String createdBy;
    public String createdDate;
    public String lastModifiedBy;
    public String lastModifiedDate;
    public String nation;
    public String identityCode;
    public String registerType;
    public String registration;
    public String education;
    public String address;
    public String age;
    public String teachAge;
    public String school;
    public String teachCourse;
    public String teachIntroduction;
    public String professionIntroduction;
    public String honor;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.login);
        dest.writeString(this.name);
        dest.writeString(this.sign);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.imageUrl);
        dest.writeString(this.activated);
        dest.writeString(this.langKey);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.baiduChannelId);
        dest.writeString(this.voipAccount);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.lastModifiedBy);
        dest.writeString(this.lastModifiedDate);
        dest.writeString(this.nation);
        dest.writeString(this.identityCode);
        dest.writeString(this.registerType);
        dest.writeString(this.registration);
        dest.writeString(this.education);
        dest.writeString(this.address);
        dest.writeString(this.age);
        dest.writeString(this.teachAge);
        dest.writeString(this.school);
        dest.writeString(this.teachCourse);
        dest.writeString(this.teachIntroduction);
        dest.writeString(this.professionIntroduction);
        dest.writeString(this.honor);
    }

    /**
     * The empty constructor leaves the three ints at 0 and every String null.
     */
    public Children() {
    }

    protected Children(Parcel in) {
        this.id = in.readInt();
        this.login = in.readString();
        this.name = in.readString();
        this.sign = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.imageUrl = in.readString();
        this.activated = in.readString();
        this.langKey = in.readString();
        this.deviceType = in.readInt();
        this.baiduChannelId = in.readInt();
        this.voipAccount = in.readString();
        this.createdBy = in.readString();
        this.createdDate = in.readString();
        this.lastModifiedBy = in.readString();
        this.lastModifiedDate = in.readString();
        this.nation = in.readString();
        this.identityCode = in.readString();
        this.registerType = in.readString();
        this.registration = in.readString();
        this.education = in.readString();
        this.address = in.readString();
        this.age = in.readString();
        this.teachAge = in.readString();
        this.school = in.readString();
        this.teachCourse = in.readString();
        this.teachIntroduction = in.readString();
        this.professionIntroduction = in.readString();
        this.honor = in.readString();
    }

    /**
     * Android finds this field by name when unmarshalling Children objects or arrays, so it must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<Children> CREATOR = new Parcelable.Creator<Children>() {
        @Override
        public Children createFromParcel(Parcel source) {
            return new Children(source);
        }

        @Override
        public Children[] newArray(int size) {
            return new Children[size];
        }
    };
}
