/*
 * Holds one photo of a patrol log (its id, file path and owning log id) and parcels it so it can
 * travel in PatrolLog's image list.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * describe：巡更日志照片 V
 */
public class PatrolLogImg implements Parcelable {
    public Integer imgId;
    public String photoPath;
    public Integer logId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All three fields go out in declaration order. Both Integer ids use writeValue so either may
     * be null, and the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.imgId);
        dest.writeString(this.photoPath);
        dest.writeValue(this.logId);
    }

    public PatrolLogImg() {
    }

    protected PatrolLogImg(Parcel in) {
        this.imgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.photoPath = in.readString();
        this.logId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<PatrolLogImg> CREATOR = new Parcelable.Creator<PatrolLogImg>() {
        @Override
        public PatrolLogImg createFromParcel(Parcel source) {
            return new PatrolLogImg(source);
        }

        @Override
        public PatrolLogImg[] newArray(int size) {
            return new PatrolLogImg[size];
        }
    };
}
