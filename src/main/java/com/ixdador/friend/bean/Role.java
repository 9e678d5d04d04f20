/*
 * Carries a role's code and display name between components as a Parcelable; both fields are
 * public strings with no checks.
 */
package com.ixdador.friend.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户角色
 */
public class Role implements Parcelable {

    /**
     * roleCode : stu05
     * roleName : 家长
     */

    public String roleCode;
    public String roleName;

    public Role() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roleCode);
        dest.writeString(this.roleName);
    }

    /**
     * Reads roleCode before roleName, the order writeToParcel writes them; a null string survives
     * the round trip as null.
     */
    protected Role(Parcel in) {
        this.roleCode = in.readString();
        this.roleName = in.readString();
    }

    public static final Parcelable.Creator<Role> CREATOR = new Parcelable.Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel source) {
            return new Role(source);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
