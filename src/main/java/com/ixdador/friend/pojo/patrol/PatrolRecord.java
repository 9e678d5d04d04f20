/*
 * Holds one patrol record: which place and week, the planned start and end, who was assigned and
 * who patrolled, when and where, a status, a post name and the list of option entries.
 * writeToParcel and the Parcel constructor flatten and rebuild it in one matching order, with each
 * option written through PatrolRecordOption.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * describe：巡更记录   V
 */
public class PatrolRecord implements Parcelable {

    public int id;
    public int placeId;
    public String placeName;
    public String placeCode;
    public String startTime;//巡更开始时间
    public String endTime;//巡更结束时间
    public int weekId;
    public int userId;//巡更用户id
    public String userName;//巡更用户名字
    /**
     * Stored as a long, unlike the string startTime and endTime.
     */
    public long patrolTime;//巡更时间
    public int patrolUserId;//巡更人id
    public String patrolUserName;//巡更人名字
    public String patrolPosition;//巡更位置
    public int status;
    public String postName;

    public List<PatrolRecordOption> recordOptionList;//巡更记录条目
    public PatrolRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.placeId);
        dest.writeString(this.placeName);
        dest.writeString(this.placeCode);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.weekId);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeLong(this.patrolTime);
        dest.writeInt(this.patrolUserId);
        dest.writeString(this.patrolUserName);
        dest.writeString(this.patrolPosition);
        dest.writeInt(this.status);
        // The option list goes out before postName, not after it. The constructor reads in this
        // same order, so postName is read only after the whole list has been consumed.
        dest.writeTypedList(this.recordOptionList);
        dest.writeString(this.postName);

    }

    protected PatrolRecord(Parcel in) {
        // The primitive int fields are read with readInt, so a record parceled with default values
        // reads back 0 for each, not null.
        this.id = in.readInt();
        this.placeId = in.readInt();
        this.placeName = in.readString();
        this.placeCode = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.weekId = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.patrolTime = in.readLong();
        this.patrolUserId = in.readInt();
        this.patrolUserName = in.readString();
        this.patrolPosition = in.readString();
        this.status = in.readInt();
        this.recordOptionList = in.createTypedArrayList(PatrolRecordOption.CREATOR);
        this.postName = in.readString();

    }

    /**
     * CREATOR is what Android calls to rebuild records and to size arrays of them.
     */
    public static final Parcelable.Creator<PatrolRecord> CREATOR = new Parcelable.Creator<PatrolRecord>() {
        @Override
        public PatrolRecord createFromParcel(Parcel source) {
            return new PatrolRecord(source);
        }

        @Override
        public PatrolRecord[] newArray(int size) {
            return new PatrolRecord[size];
        }
    };
}
