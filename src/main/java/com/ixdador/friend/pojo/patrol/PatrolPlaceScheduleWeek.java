/*
 * Holds one weekly entry of a patrol schedule: the schedule it belongs to, a week id, and the
 * assigned user with name and user type. It is the innermost level parceled under PatrolPlace and
 * PatrolPlaceSchedule.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：巡更点 V
 */
public class PatrolPlaceScheduleWeek implements Parcelable {
    public Integer id;
    public Integer scheduleId;
    public Integer weekId;
    public Integer userId;
    public String userName;
    public Integer userType;
    /**
     * The no-arg constructor leaves all six fields null.
     */
    public PatrolPlaceScheduleWeek() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The five boxed fields use writeValue and userName uses writeString, so every field may be
     * null. The Parcel constructor reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.scheduleId);
        dest.writeValue(this.weekId);
        dest.writeValue(this.userId);
        dest.writeString(this.userName);
        dest.writeValue(this.userType);
    }

    protected PatrolPlaceScheduleWeek(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.scheduleId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weekId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userName = in.readString();
        // userType is read last, just as it is written last.
        this.userType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PatrolPlaceScheduleWeek> CREATOR = new Parcelable.Creator<PatrolPlaceScheduleWeek>() {
        @Override
        public PatrolPlaceScheduleWeek createFromParcel(Parcel source) {
            return new PatrolPlaceScheduleWeek(source);
        }

        @Override
        public PatrolPlaceScheduleWeek[] newArray(int size) {
            return new PatrolPlaceScheduleWeek[size];
        }
    };
}
