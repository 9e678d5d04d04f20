/*
 * ChooseCondition bundles the lists of Campus and AgeGroup options and parcels them as two typed
 * lists, campus first. The protected constructor rebuilds them in that order through each element
 * type's CREATOR, and a null list is written as -1 and read back as null.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.home.AgeGroup;
import com.ixdador.friend.bean.home.Campus;

import java.util.List;

public class ChooseCondition implements Parcelable {
    public List<Campus> campus;
    public List<AgeGroup> ageGroups;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.campus);
        dest.writeTypedList(this.ageGroups);
    }

    public ChooseCondition() {
    }

    protected ChooseCondition(Parcel in) {
        this.campus = in.createTypedArrayList(Campus.CREATOR);
        this.ageGroups = in.createTypedArrayList(AgeGroup.CREATOR);
    }

    public static final Parcelable.Creator<ChooseCondition> CREATOR = new Parcelable.Creator<ChooseCondition>() {
        @Override
        public ChooseCondition createFromParcel(Parcel source) {
            return new ChooseCondition(source);
        }

        @Override
        public ChooseCondition[] newArray(int size) {
            return new ChooseCondition[size];
        }
    };
}
