/*
 * Record with a name, suitability note, opening time, introduction, remarks, cover image path and
 * creation and update audit fields, made Parcelable. Times are kept as preformatted text and never
 * parsed here, while id, createBy and updateBy are primitive ints. writeToParcel and the protected
 * constructor share one field order, and CREATOR lets the framework call the constructor.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeExploratorium implements Parcelable {

    /**
     * id : 1
     * name : 星空
     * suitable : 个位限制
     * openTime : 2017年5月17日 15:47:07
     * introduce : 好看的
     * createTime : 2017年4月11日 15:47:38
     * createBy : 1
     * updateBy : 1
     * updateTime : 2017年4月11日 16:49:18
     * remarks : 好玩
     * coverPath : /front/images/2.jpg
     */

    public int id;
    public String name;
    public String suitable;
    public String openTime;
    public String introduce;
    public String createTime;
    public int createBy;
    public int updateBy;
    public String updateTime;
    public String remarks;
    public String coverPath;


    public HomeExploratorium() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All eleven fields go in declaration order and the constructor reads the same sequence,
        // so a new field must be added at the same spot on both sides.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.suitable);
        dest.writeString(this.openTime);
        dest.writeString(this.introduce);
        dest.writeString(this.createTime);
        // createBy and updateBy are primitives, so writeInt is used and no null marker is needed.
        dest.writeInt(this.createBy);
        dest.writeInt(this.updateBy);
        dest.writeString(this.updateTime);
        dest.writeString(this.remarks);
        dest.writeString(this.coverPath);
    }

    protected HomeExploratorium(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.suitable = in.readString();
        this.openTime = in.readString();
        this.introduce = in.readString();
        this.createTime = in.readString();
        this.createBy = in.readInt();
        this.updateBy = in.readInt();
        this.updateTime = in.readString();
        this.remarks = in.readString();
        this.coverPath = in.readString();
    }

    /**
     * newArray returns slots that stay null until they are filled.
     */
    public static final Creator<HomeExploratorium> CREATOR = new Creator<HomeExploratorium>() {
        @Override
        public HomeExploratorium createFromParcel(Parcel source) {
            return new HomeExploratorium(source);
        }

        @Override
        public HomeExploratorium[] newArray(int size) {
            return new HomeExploratorium[size];
        }
    };
}
