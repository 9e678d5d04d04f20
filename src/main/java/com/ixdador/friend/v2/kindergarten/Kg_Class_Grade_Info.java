/*
 * A grade with an id and a name, parcelable so it can be carried inside a class record. The Parcel
 * constructor must read the fields in the order writeToParcel writes them, id then name, and
 * either string may be null.
 */
package com.ixdador.friend.v2.kindergarten;

import android.os.Parcel;
import android.os.Parcelable;

public class Kg_Class_Grade_Info implements Parcelable {

    public String id;
    public String name;

    public Kg_Class_Grade_Info(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected Kg_Class_Grade_Info(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * The platform looks up this static CREATOR to rebuild instances, including when Kg_ClassInfo
     * reads its grade back with readValue.
     */
    public static final Parcelable.Creator<Kg_Class_Grade_Info> CREATOR = new Parcelable.Creator<Kg_Class_Grade_Info>() {
        @Override
        public Kg_Class_Grade_Info createFromParcel(Parcel source) {
            return new Kg_Class_Grade_Info(source);
        }

        @Override
        public Kg_Class_Grade_Info[] newArray(int size) {
            return new Kg_Class_Grade_Info[size];
        }
    };
}
