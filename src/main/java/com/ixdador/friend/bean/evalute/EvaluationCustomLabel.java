/*
 * Holds one custom label attached to an evaluation and carries it between Android components by
 * flattening it into a Parcel and rebuilding it through CREATOR.
 */
package com.ixdador.friend.bean.evalute;

import android.os.Parcel;
import android.os.Parcelable;

public class EvaluationCustomLabel implements Parcelable {

    public Integer id;
    public String name;
    public String userName;

    public Integer userId;
    public Integer evaluationId;

    public EvaluationCustomLabel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed Integer fields go through writeValue, which writes a type tag before the number,
        // so a null id survives the trip and comes back as null.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.userName);
        dest.writeValue(this.userId);
        dest.writeValue(this.evaluationId);
    }

    /**
     * Reads must follow the write order in writeToParcel exactly: id, name, userName, userId,
     * evaluationId. Swapping two reads would put the data in the wrong fields.
     */
    protected EvaluationCustomLabel(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.userName = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.evaluationId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<EvaluationCustomLabel> CREATOR = new Parcelable.Creator<EvaluationCustomLabel>() {
        @Override
        public EvaluationCustomLabel createFromParcel(Parcel source) {
            return new EvaluationCustomLabel(source);
        }

        @Override
        public EvaluationCustomLabel[] newArray(int size) {
            return new EvaluationCustomLabel[size];
        }
    };
}
