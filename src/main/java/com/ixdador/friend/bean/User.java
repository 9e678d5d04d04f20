/*
 * Carries a full user profile, including roles, body data and three integer fields, between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in the same order. Boxed numbers, arrays and lists are written in forms that keep null. The
 * selected flag is marked Transient and tracks selection, but still travels through the parcel.
 * The last three ints are read inside a try block that ignores exceptions.
 */
package com.ixdador.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;

import dev.sqlite.annotation.Transient;

import java.util.List;

public class User implements Parcelable {

    public int id;
    public int ownerID;
    public String login;
    public String name;
    public String sign;
    public String sex;
    public String birthday;
    public String phone;
    public String email;
    public String imageUrl;
    public String address;
    public boolean activated;
    public String langKey;
    public int deviceType;
    public String baiduChannelId;
    public String voipAccount;
    public String createdBy;
    public String createdDate;
    public String lastModifiedBy;
    public String petName;
    public String caregiver;
    public String registration;
    /**
     * Boxed so a missing height or weight stays null; writeValue below keeps that null.
     */
    public Integer height;
    public Double weight;
    public String bloodType;
    public String constellation;
    public String nation;
    public String entranceDate;
    public String lastModifiedDate;
    public String[] roles;
    public List<Role> roleList;
    public String openid;
    /**
     * Marked Transient for the dev.sqlite layer, yet still written to the parcel, so a parcelled
     * copy keeps its selection state.
     */
    @Transient
    private boolean selected;
    public int teachCenter;
    public int exploratorium;
    public int kindergarten;


    /**
     * Returns the constant 1 without reading the teachCenter field; the two getters below do the
     * same for their fields.
     */
    public int getTeachCenter() {
        return 1;
    }

    public int getExploratorium() {
        return 1;
    }

    public int getKindergarten() {
        return 1;
    }


    public User() {
    }

    /**
     * Calling equals on the literal makes a null sex return false instead of throwing; any other
     * value, such as Male, also gives false.
     */
    public boolean isMale() {
        return "male".equals(sex);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.ownerID);
        dest.writeString(this.login);
        dest.writeString(this.name);
        dest.writeString(this.sign);
        dest.writeString(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.imageUrl);
        dest.writeString(this.address);
        // Booleans are written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.activated ? (byte) 1 : (byte) 0);
        dest.writeString(this.langKey);
        dest.writeInt(this.deviceType);
        dest.writeString(this.baiduChannelId);
        dest.writeString(this.voipAccount);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.lastModifiedBy);
        dest.writeString(this.petName);
        dest.writeString(this.caregiver);
        dest.writeString(this.registration);
        // writeValue tags the value with its type so null survives; readValue needs the matching
        // class loader to read it back.
        dest.writeValue(this.height);
        dest.writeValue(this.weight);
        dest.writeString(this.bloodType);
        dest.writeString(this.constellation);
        dest.writeString(this.nation);
        dest.writeString(this.entranceDate);
        dest.writeString(this.lastModifiedDate);
        // writeStringArray and writeTypedList both record null, so createStringArray and
        // createTypedArrayList return null for a null array or list.
        dest.writeStringArray(this.roles);
        // Each Role is written through its own writeToParcel and rebuilt below with Role.CREATOR,
        // so the two must stay paired.
        dest.writeTypedList(this.roleList);
        dest.writeString(this.openid);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        // These three ints come last, after selected, which matches the reader wrapping only this
        // trailing block in try.
        dest.writeInt(this.teachCenter);
        dest.writeInt(this.exploratorium);
        dest.writeInt(this.kindergarten);
    }

    protected User(Parcel in) {
        this.id = in.readInt();
        this.ownerID = in.readInt();
        this.login = in.readString();
        this.name = in.readString();
        this.sign = in.readString();
        this.sex = in.readString();
        this.birthday = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.imageUrl = in.readString();
        this.address = in.readString();
        this.activated = in.readByte() != 0;
        this.langKey = in.readString();
        this.deviceType = in.readInt();
        this.baiduChannelId = in.readString();
        this.voipAccount = in.readString();
        this.createdBy = in.readString();
        this.createdDate = in.readString();
        this.lastModifiedBy = in.readString();
        this.petName = in.readString();
        this.caregiver = in.readString();
        this.registration = in.readString();
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weight = (Double) in.readValue(Double.class.getClassLoader());
        this.bloodType = in.readString();
        this.constellation = in.readString();
        this.nation = in.readString();
        this.entranceDate = in.readString();
        this.lastModifiedDate = in.readString();
        this.roles = in.createStringArray();
        this.roleList = in.createTypedArrayList(Role.CREATOR);
        this.openid = in.readString();
        this.selected = in.readByte() != 0;

        //考虑老版本
        try {
            this.teachCenter = in.readInt();
            this.exploratorium = in.readInt();
            this.kindergarten = in.readInt();
        } catch (Exception e) {
            //说明没有
        }
    }

    /**
     * Android uses this to rebuild a User, or an array of them, from a parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
