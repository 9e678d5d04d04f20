/*
 * Parcelable check item of a patrol place, with a boxed Integer id and a name.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：巡更地点的检查项
 */
public class PatrolPlaceOption implements Parcelable {
    public Integer id;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue and readValue carry the Integer so a null id survives the round trip.
        // readValue needs a class loader, and the two fields must be read in the order written.
        dest.writeValue(this.id);
        dest.writeString(this.name);
    }

    public PatrolPlaceOption() {
    }

    protected PatrolPlaceOption(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
    }

    public static final Creator<PatrolPlaceOption> CREATOR = new Creator<PatrolPlaceOption>() {
        @Override
        public PatrolPlaceOption createFromParcel(Parcel source) {
            return new PatrolPlaceOption(source);
        }

        @Override
        public PatrolPlaceOption[] newArray(int size) {
            return new PatrolPlaceOption[size];
        }
    };
}
