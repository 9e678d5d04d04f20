/*
 * Holds one assessment item with its category, method and the text for each grade level, and moves
 * it through an Android Parcel. Only the id is boxed and uses writeValue; the seven strings use
 * writeString, and the constructor reads them back in the same order.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测试项目
 */
public class TestSubject implements Parcelable {


    /**
     * id : 12
     * assessmentCategoryName : null      测评大纲
     * item : null                        测评项目
     * method : null                      测评方式
     * excellent : null                    优
     * good : null                         良  
     * general : null                      一般
     * poor : null                         未达标
     */

    public Integer id;
    public String assessmentCategoryName;
    public String item;
    public String method;
    public String excellent;
    public String good;
    public String general;
    public String poor;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.assessmentCategoryName);
        dest.writeString(this.item);
        dest.writeString(this.method);
        dest.writeString(this.excellent);
        dest.writeString(this.good);
        dest.writeString(this.general);
        dest.writeString(this.poor);
    }

    public TestSubject() {
    }

    protected TestSubject(Parcel in) {
        // readValue returns Object, so the cast restores the Integer; an id of 12 comes back as 12
        // and a null id as null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.assessmentCategoryName = in.readString();
        this.item = in.readString();
        this.method = in.readString();
        this.excellent = in.readString();
        this.good = in.readString();
        this.general = in.readString();
        this.poor = in.readString();
    }

    public static final Creator<TestSubject> CREATOR = new Creator<TestSubject>() {
        @Override
        public TestSubject createFromParcel(Parcel source) {
            return new TestSubject(source);
        }

        @Override
        public TestSubject[] newArray(int size) {
            return new TestSubject[size];
        }
    };
}
