/*
 * A patrol role code with its list of patrol records, made Parcelable so it can be passed between
 * Android components. The record list is written and read with PatrolRecord's CREATOR.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PatrolRole implements Parcelable {
    public int role;
    public List<PatrolRecord> recordList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.role);
        dest.writeTypedList(this.recordList);
    }

    public PatrolRole() {
    }

    /**
     * Reads the role int and then the typed list, in the same order writeToParcel writes them;
     * changing the order on only one side breaks unparcelling.
     */
    protected PatrolRole(Parcel in) {
        this.role = in.readInt();
        this.recordList = in.createTypedArrayList(PatrolRecord.CREATOR);
    }

    public static final Parcelable.Creator<PatrolRole> CREATOR = new Parcelable.Creator<PatrolRole>() {
        @Override
        public PatrolRole createFromParcel(Parcel source) {
            return new PatrolRole(source);
        }

        @Override
        public PatrolRole[] newArray(int size) {
            return new PatrolRole[size];
        }
    };
}
