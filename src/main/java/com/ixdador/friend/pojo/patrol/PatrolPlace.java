/*
 * Describes one patrol point: code, name, position, time range, timestamps, whether it is
 * editable, and two child lists of options and schedules. writeToParcel and the Parcel constructor
 * flatten and rebuild it. The schedule list in turn carries its weekly entries, so all the nested
 * objects share one Parcel.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * describe：巡更点 V
 */
public class PatrolPlace implements Parcelable {

    public Integer id;
    public String code;
    public Integer parentId;
    /**
     * Nullable; like id and parentId it travels with writeValue.
     */
    public Integer timeRange;//范围
    public String name;
    public String position;
    public String createTime;
    public String updateTime;
    public int editable;

    public List<PatrolPlaceOption> optionList;
    public List<PatrolPlaceSchedule> scheduleList;

    public PatrolPlace() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.code);
        dest.writeValue(this.parentId);
        dest.writeValue(this.timeRange);
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        // The write order differs from the declaration order: scheduleList, then editable, then
        // optionList. The constructor reads in exactly this sequence. Swapping any of these three
        // on one side only would make each later read take the wrong bytes.
        dest.writeTypedList(this.scheduleList);
        dest.writeInt(this.editable);
        dest.writeTypedList(this.optionList);
    }

    protected PatrolPlace(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.code = in.readString();
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeRange = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.position = in.readString();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.scheduleList = in.createTypedArrayList(PatrolPlaceSchedule.CREATOR);
        this.editable = in.readInt();
        // optionList ends the read, matching its last place in writeToParcel.
        this.optionList = in.createTypedArrayList(PatrolPlaceOption.CREATOR);
    }

    public static final Parcelable.Creator<PatrolPlace> CREATOR = new Parcelable.Creator<PatrolPlace>() {
        @Override
        public PatrolPlace createFromParcel(Parcel source) {
            return new PatrolPlace(source);
        }

        @Override
        public PatrolPlace[] newArray(int size) {
            return new PatrolPlace[size];
        }
    };
}
