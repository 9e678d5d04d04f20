/*
 * Home-screen banner with a picture path, text and target URL, linked to a creator, a team and a
 * course. Every numeric id is a boxed Integer written with writeValue, so null stays null after a
 * round trip, and the strings use writeString. The protected constructor reads the ten fields back
 * in the order writeToParcel wrote them, and CREATOR exposes it to the framework.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBanner implements Parcelable {

    /**
     * id : 2
     * picPath : xxxx
     * content : xxxxx
     * createTime : 115366890
     * createBy : 1
     * teamId : 1
     * sort : 1
     * bannerUrl : xxxxxxxxxxxx
     * url : www.baidu.com
     * courseId : 2
     */

    public Integer id;
    public String picPath;
    public String content;
    /**
     * Kept as text although the sample shows a number, so it is written with writeString, not
     * writeValue.
     */
    public String createTime;
    public Integer createBy;
    public Integer teamId;
    public Integer sort;
    public String bannerUrl;
    public String url;
    public Integer courseId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.picPath);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeValue(this.createBy);
        dest.writeValue(this.teamId);
        dest.writeValue(this.sort);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.url);
        dest.writeValue(this.courseId);
    }

    public HomeBanner() {
    }

    protected HomeBanner(Parcel in) {
        // Each readValue returns the Integer that writeValue stored in this slot, or null; the
        // cast holds only because the writer put an Integer here.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.picPath = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
        this.createBy = (Integer) in.readValue(Integer.class.getClassLoader());
        this.teamId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bannerUrl = in.readString();
        this.url = in.readString();
        this.courseId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeBanner> CREATOR = new Parcelable.Creator<HomeBanner>() {
        @Override
        public HomeBanner createFromParcel(Parcel source) {
            return new HomeBanner(source);
        }

        @Override
        public HomeBanner[] newArray(int size) {
            return new HomeBanner[size];
        }
    };
}
