/*
 * Holds one place inside a patrol log, with its name, its ids and the option entries checked
 * there. It is written inside PatrolLog's place list and writes its own options through
 * PatrolRecordOption's Parcelable code, so three levels of objects share one Parcel.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * describe：巡更日志 场所 V
 */
public class PatrolLogPlace implements Parcelable {
    public Integer id;
    public Integer logId;
    public String placeName;
    /**
     * placeId is a plain int and uses writeInt, unlike the nullable id and logId.
     */
    public int placeId;
    public List<PatrolRecordOption> optionList;//场所条目

    public PatrolLogPlace() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.logId);
        dest.writeString(this.placeName);
        dest.writeInt(this.placeId);
        dest.writeTypedList(this.optionList);
    }

    protected PatrolLogPlace(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.logId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.placeName = in.readString();
        this.placeId = in.readInt();
        // The option list is read last, matching writeToParcel.
        this.optionList = in.createTypedArrayList(PatrolRecordOption.CREATOR);
    }

    public static final Parcelable.Creator<PatrolLogPlace> CREATOR = new Parcelable.Creator<PatrolLogPlace>() {
        @Override
        public PatrolLogPlace createFromParcel(Parcel source) {
            return new PatrolLogPlace(source);
        }

        @Override
        public PatrolLogPlace[] newArray(int size) {
            return new PatrolLogPlace[size];
        }
    };
}
