/*
 * Bundle of three home-screen news lists: childcare items of NewsContent, and preschool and
 * arts-center items, both of Preschool.
 */
package com.ixdador.friend.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.pojo.news.NewsContent;

import java.util.List;

public class HomeNews implements Parcelable {

    public List<NewsContent> childcare;
    public List<Preschool> preschool;
    public List<Preschool> artsCenterNews;

    public HomeNews() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three lists are written one after another; the constructor must read them in this
        // order with the matching CREATOR, or elements would be rebuilt as the wrong type.
        dest.writeTypedList(this.childcare);
        dest.writeTypedList(this.preschool);
        dest.writeTypedList(this.artsCenterNews);
    }

    protected HomeNews(Parcel in) {
        this.childcare = in.createTypedArrayList(NewsContent.CREATOR);
        this.preschool = in.createTypedArrayList(Preschool.CREATOR);
        // Uses Preschool.CREATOR because artsCenterNews holds Preschool items as well.
        this.artsCenterNews = in.createTypedArrayList(Preschool.CREATOR);
    }

    public static final Creator<HomeNews> CREATOR = new Creator<HomeNews>() {
        @Override
        public HomeNews createFromParcel(Parcel source) {
            return new HomeNews(source);
        }

        @Override
        public HomeNews[] newArray(int size) {
            return new HomeNews[size];
        }
    };
}
