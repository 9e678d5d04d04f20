/*
 * Holds one checked item of a patrol record or log place: the option id and name, place, status,
 * repair flag, remark, and the owning record and log-place ids. It is parceled inside the option
 * lists of PatrolRecord and PatrolLogPlace, and both read it back through CREATOR.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：巡更记录项  V
 */
public class PatrolRecordOption implements Parcelable {
    public Integer id;
    public Integer recordId;
    public Integer optionId;
    public String optionName;
    public int placeId;
    public int status;
    public int repair;
    public String remark;
    public Integer logPlaceId;

    public PatrolRecordOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * repair is declared before remark but written last, after logPlaceId. The constructor reads
     * it last too, so the two sides must stay in step if fields are added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.recordId);
        dest.writeValue(this.optionId);
        dest.writeString(this.optionName);
        dest.writeInt(this.placeId);
        dest.writeInt(this.status);
        dest.writeString(this.remark);
        dest.writeValue(this.logPlaceId);
        dest.writeInt(this.repair);
    }

    protected PatrolRecordOption(Parcel in) {
        // The four boxed ids come back through readValue and may be null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.recordId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.optionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.optionName = in.readString();
        this.placeId = in.readInt();
        this.status = in.readInt();
        this.remark = in.readString();
        this.logPlaceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.repair = in.readInt();
    }

    public static final Parcelable.Creator<PatrolRecordOption> CREATOR = new Parcelable.Creator<PatrolRecordOption>() {
        @Override
        public PatrolRecordOption createFromParcel(Parcel source) {
            return new PatrolRecordOption(source);
        }

        @Override
        public PatrolRecordOption[] newArray(int size) {
            return new PatrolRecordOption[size];
        }
    };
}
