/*
 * Holds one schedule of a patrol point: a time point, start and end times, and the list of
 * per-week entries. It is parceled inside PatrolPlace's schedule list and writes its own week list
 * through PatrolPlaceScheduleWeek.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * describe：巡更点 V
 */
public class PatrolPlaceSchedule implements Parcelable {
    public Integer id;
    public Integer placeId;
    public String timePoint;
    public String startTime;
    public String endTime;

    public List<PatrolPlaceScheduleWeek> weekList;

    public PatrolPlaceSchedule() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.placeId);
        dest.writeString(this.timePoint);
        // weekList is written between timePoint and startTime rather than at the end. The
        // constructor reads it at the same spot, so both sides must move together if this order
        // changes.
        dest.writeTypedList(this.weekList);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    protected PatrolPlaceSchedule(Parcel in) {
        // id and placeId come back as an Integer or null through readValue.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.placeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timePoint = in.readString();
        this.weekList = in.createTypedArrayList(PatrolPlaceScheduleWeek.CREATOR);
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Parcelable.Creator<PatrolPlaceSchedule> CREATOR = new Parcelable.Creator<PatrolPlaceSchedule>() {
        @Override
        public PatrolPlaceSchedule createFromParcel(Parcel source) {
            return new PatrolPlaceSchedule(source);
        }

        @Override
        public PatrolPlaceSchedule[] newArray(int size) {
            return new PatrolPlaceSchedule[size];
        }
    };
}
