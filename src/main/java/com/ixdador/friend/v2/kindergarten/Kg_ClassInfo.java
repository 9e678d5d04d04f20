/*
 * A class record with an id, a name and an optional grade that can travel in a Parcel, for example
 * as an Intent extra. writeToParcel and the Parcel constructor must keep the same field order: id,
 * clazzName, then grade.
 */
package com.ixdador.friend.v2.kindergarten;

import android.os.Parcel;
import android.os.Parcelable;

public class Kg_ClassInfo implements Parcelable{
    public String id;
    public String clazzName;
    public Kg_Class_Grade_Info grade;

    public Kg_ClassInfo() {}

    @Override
    public String toString() {
        // The class name is followed directly by the grade name, so clazzName "A" with grade name
        // "2" gives "A2". With no grade the result is the class name alone, which may be null.
        return grade!=null ?clazzName+grade.name:clazzName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.clazzName);
        // writeValue stores a type tag with the value, so a null grade comes back as null. Reading
        // uses the grade class's loader to rebuild it.
        dest.writeValue(this.grade);
    }

    protected Kg_ClassInfo(Parcel in) {
        this.id = in.readString();
        this.clazzName = in.readString();
        this.grade = (Kg_Class_Grade_Info) in.readValue(Kg_Class_Grade_Info.class.getClassLoader());
    }

    public static final Parcelable.Creator<Kg_ClassInfo> CREATOR = new Parcelable.Creator<Kg_ClassInfo>() {
        @Override
        public Kg_ClassInfo createFromParcel(Parcel source) {
            return new Kg_ClassInfo(source);
        }

        @Override
        public Kg_ClassInfo[] newArray(int size) {
            return new Kg_ClassInfo[size];
        }
    };
}
