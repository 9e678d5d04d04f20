/*
 * Parcelable holder for a user profile: an integer id plus string fields for login, name, contact
 * data, status flags and an image URL. Parcelling writes the id first and then each string in
 * declaration order. The Parcel constructor reads them back in exactly that sequence.
 */
package com.ixdador.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Teacheruser implements Parcelable {

    public int id;
    public String login;
    public String name;
    public String sign;
    public String sex;
    public String birthday;
    public String phone;
    public String status;
    public String email;
    public String activated;
    public String langKey;
    public String imageUrl;
    public String resetDate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is a primitive int and has no null state; every other field goes through writeString,
        // which accepts null.
        dest.writeInt(this.id);
        dest.writeString(this.login);
        dest.writeString(this.name);
        dest.writeString(this.sign);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.phone);
        dest.writeString(this.status);
        dest.writeString(this.email);
        dest.writeString(this.activated);
        dest.writeString(this.langKey);
        dest.writeString(this.imageUrl);
        dest.writeString(this.resetDate);
    }

    /**
     * Gives an empty instance to fill field by field, since declaring the Parcel constructor
     * removes the implicit default one.
     */
    public Teacheruser() {
    }

    /**
     * Each read must line up with the write at the same position; adding a field means inserting
     * it at the same spot in both methods.
     */
    protected Teacheruser(Parcel in) {
        this.id = in.readInt();
        this.login = in.readString();
        this.name = in.readString();
        this.sign = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.phone = in.readString();
        this.status = in.readString();
        this.email = in.readString();
        this.activated = in.readString();
        this.langKey = in.readString();
        this.imageUrl = in.readString();
        this.resetDate = in.readString();
    }

    /**
     * Android uses this to rebuild a Teacheruser, or an array of them, from a parcel.
     */
    public static final Parcelable.Creator<Teacheruser> CREATOR = new Parcelable.Creator<Teacheruser>() {
        @Override
        public Teacheruser createFromParcel(Parcel source) {
            return new Teacheruser(source);
        }

        @Override
        public Teacheruser[] newArray(int size) {
            return new Teacheruser[size];
        }
    };
}
