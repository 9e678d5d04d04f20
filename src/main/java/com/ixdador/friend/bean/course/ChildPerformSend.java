/*
 * ChildPerformSend moves its three fields through a Parcel in one fixed order. modelType uses
 * writeInt and readInt, so it defaults to 0. The two ids use writeValue and a cast readValue, so
 * either can be left null and still arrive as null.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 孩子的表现请求参数
 */
public class ChildPerformSend implements Parcelable {
    /**
     * Primitive, unlike the two ids below, so an unset model type is 0 rather than null.
     */
    public int modelType;
    public Integer byEvaluaUserId;   //宝宝id
    public Integer optId;   //课程id

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.modelType);
        dest.writeValue(this.byEvaluaUserId);
        dest.writeValue(this.optId);
    }

    public ChildPerformSend() {
    }

    protected ChildPerformSend(Parcel in) {
        this.modelType = in.readInt();
        this.byEvaluaUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.optId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChildPerformSend> CREATOR = new Parcelable.Creator<ChildPerformSend>() {
        @Override
        public ChildPerformSend createFromParcel(Parcel source) {
            return new ChildPerformSend(source);
        }

        @Override
        public ChildPerformSend[] newArray(int size) {
            return new ChildPerformSend[size];
        }
    };
}
