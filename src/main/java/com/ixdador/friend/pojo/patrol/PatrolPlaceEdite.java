/*
 * Wraps a list of PatrolPlace items with an editable flag and parcels both, editable first and
 * then the list.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * describe：巡更点 V
 */
public class PatrolPlaceEdite implements Parcelable {
    public int editable;
    public List<PatrolPlace> placeList;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList hands each PatrolPlace to its own writeToParcel, so the whole place tree is
     * written here, schedules and weekly entries included. A null list reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.editable);
        dest.writeTypedList(this.placeList);
    }

    public PatrolPlaceEdite() {
    }

    protected PatrolPlaceEdite(Parcel in) {
        this.editable = in.readInt();
        this.placeList = in.createTypedArrayList(PatrolPlace.CREATOR);
    }

    public static final Parcelable.Creator<PatrolPlaceEdite> CREATOR = new Parcelable.Creator<PatrolPlaceEdite>() {
        @Override
        public PatrolPlaceEdite createFromParcel(Parcel source) {
            return new PatrolPlaceEdite(source);
        }

        @Override
        public PatrolPlaceEdite[] newArray(int size) {
            return new PatrolPlaceEdite[size];
        }
    };
}
