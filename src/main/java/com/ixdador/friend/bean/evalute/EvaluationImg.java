/*
 * Holds one image URL tied to an evaluation and round-trips it through a Parcel, reading the
 * fields back in the same order writeToParcel wrote them.
 */
package com.ixdador.friend.bean.evalute;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaluationImg implements Parcelable {

    public int id;
    public String url;
    public int evaluationId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints are primitive, so no null marker is written, and an unset id or evaluationId
        // travels as 0.
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeInt(this.evaluationId);
    }

    public EvaluationImg() {
    }

    protected EvaluationImg(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.evaluationId = in.readInt();
    }

    public static final Parcelable.Creator<EvaluationImg> CREATOR = new Parcelable.Creator<EvaluationImg>() {
        @Override
        public EvaluationImg createFromParcel(Parcel source) {
            return new EvaluationImg(source);
        }

        @Override
        public EvaluationImg[] newArray(int size) {
            return new EvaluationImg[size];
        }
    };
}
