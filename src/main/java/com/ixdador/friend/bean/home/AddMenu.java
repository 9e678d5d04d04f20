/*
 * Menu entry added for a user, carried through a Parcel: writeToParcel and the protected
 * constructor move userId, menuId, menuName, roleCode and sort in one fixed order, and CREATOR
 * rebuilds it.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class AddMenu implements Parcelable {

    /**
     * menuId : 10
     * menuName : 积分
     * roleCode  : stu05
     * sort : 1
     */

    public Integer userId;
    public String menuId;
    public String menuName;
    public String roleCode;
    public int sort;

    public AddMenu() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userId is a boxed Integer and may be null, hence writeValue; sort is a primitive int and
        // goes through writeInt.
        dest.writeValue(this.userId);
        dest.writeString(this.menuId);
        dest.writeString(this.menuName);
        dest.writeString(this.roleCode);
        dest.writeInt(this.sort);
    }

    protected AddMenu(Parcel in) {
        // The cast matches the Integer written above, and the read order mirrors writeToParcel.
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.menuId = in.readString();
        this.menuName = in.readString();
        this.roleCode = in.readString();
        this.sort = in.readInt();
    }

    public static final Creator<AddMenu> CREATOR = new Creator<AddMenu>() {
        @Override
        public AddMenu createFromParcel(Parcel source) {
            return new AddMenu(source);
        }

        @Override
        public AddMenu[] newArray(int size) {
            return new AddMenu[size];
        }
    };
}
