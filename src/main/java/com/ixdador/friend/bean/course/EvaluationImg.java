/*
 * Holds one image linked to a summary by evaluationId. It parcels id, url and evaluationId in a
 * fixed order, and the Parcel constructor reads them back in that same order. The ints default to
 * 0 when unset, and a null url is carried as null.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 教案图片
 */
public class EvaluationImg implements Parcelable {
    public int id;//图片编号
    public String url;//图片地址
    public int evaluationId;//总结编号

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
