/*
 * Menu node that can hold child nodes of its own type, forming a tree that is carried through a
 * Parcel. writeTypedList on subMenu calls each child's writeToParcel, so the tree is written
 * depth-first, and createTypedArrayList with this class's own CREATOR rebuilds it recursively.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WisdomAppMenu implements Parcelable {


  /**
   * id : 27
   * name : idindex
   * menuName : 智慧校园
   * menuId : 5
   * sort : 3
   * subMenu : [{"id":29,"name":"education","menuName":"教育中心","menuId":7,"sort":3,"subMenu":null},{"id":28,"name":"enrollment","menuName":"成长课堂","menuId":6,"sort":2,"subMenu":null},{"id":30,"name":"honor","menuName":"荣誉展示","menuId":8,"sort":4,"subMenu":null},{"id":31,"name":"event","menuName":"联盟活动","menuId":9,"sort":3,"subMenu":null}]
   */

  public String id;
  public String name;
  public String menuName;
  public String menuId;
  /**
   * sort is only stored; nothing here orders the menu, and the sample shows two entries that share
   * a value.
   */
  public int sort;
  public List<WisdomAppMenu> subMenu;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.menuName);
    dest.writeString(this.menuId);
    dest.writeInt(this.sort);
    // Leaf entries can have a null subMenu, as in the sample; it is written as a null marker and
    // read back as null, which ends the recursion.
    dest.writeTypedList(this.subMenu);
  }

  public WisdomAppMenu() {
  }

  protected WisdomAppMenu(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.menuName = in.readString();
    this.menuId = in.readString();
    this.sort = in.readInt();
    this.subMenu = in.createTypedArrayList(WisdomAppMenu.CREATOR);
  }

  public static final Parcelable.Creator<WisdomAppMenu> CREATOR = new Parcelable.Creator<WisdomAppMenu>() {
    @Override
    public WisdomAppMenu createFromParcel(Parcel source) {
      return new WisdomAppMenu(source);
    }

    @Override
    public WisdomAppMenu[] newArray(int size) {
      return new WisdomAppMenu[size];
    }
  };
}
