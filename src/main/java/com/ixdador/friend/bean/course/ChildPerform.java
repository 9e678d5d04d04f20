/*
 * ChildPerform is a Parcelable evaluation record for a child, combining evaluator, evaluated user,
 * course and star rating with audit fields. Every number is a primitive int and every text is a
 * String, so writeToParcel pairs writeInt with readInt and writeString with readString in one
 * fixed sequence. The protected constructor must mirror that sequence exactly. Because the ints
 * are primitive, a missing value reaches the receiver as 0, never as null.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 孩子的表现
 */
public class ChildPerform implements Parcelable {
    public int id;
    /**
     * appraiserid and appraiser travel as a separate int and String, second and fourth in the
     * Parcel with imageUrl between them. This interleaving must stay identical in both methods,
     * because the Parcel checks neither types nor names.
     */
    public int appraiserid;
    public String imageUrl;
    public String appraiser;
    public int byEvaluaUserId;
    public String byEvaluaUser;
    public int type;
    public String content;
    public int optId;   //参与课程id
    public String optName;   //参与课程名称
    public int starCount;   //评价星数
    /**
     * An int rather than a boolean, so it is carried as a full int and any value, not only 0 or 1,
     * reaches the receiver unchanged.
     */
    public int anonymity;   //是否匿名
    public int evaluationId;
    public int evaluationCategoryId;
    public int modelType;   //课程类型
    public String createdDate;
    public String createdBy;
    public String lastModifiedBy;
    public String lastModifiedDate;
    public String sort;
    public String direction;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.appraiserid);
        dest.writeString(this.imageUrl);
        dest.writeString(this.appraiser);
        dest.writeInt(this.byEvaluaUserId);
        dest.writeString(this.byEvaluaUser);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeInt(this.optId);
        dest.writeString(this.optName);
        dest.writeInt(this.starCount);
        dest.writeInt(this.anonymity);
        dest.writeInt(this.evaluationId);
        dest.writeInt(this.evaluationCategoryId);
        dest.writeInt(this.modelType);
        dest.writeString(this.createdDate);
        dest.writeString(this.createdBy);
        dest.writeString(this.lastModifiedBy);
        dest.writeString(this.lastModifiedDate);
        dest.writeString(this.sort);
        dest.writeString(this.direction);
    }

    public ChildPerform() {
    }

    protected ChildPerform(Parcel in) {
        this.id = in.readInt();
        this.appraiserid = in.readInt();
        this.imageUrl = in.readString();
        this.appraiser = in.readString();
        this.byEvaluaUserId = in.readInt();
        this.byEvaluaUser = in.readString();
        this.type = in.readInt();
        this.content = in.readString();
        this.optId = in.readInt();
        this.optName = in.readString();
        this.starCount = in.readInt();
        this.anonymity = in.readInt();
        this.evaluationId = in.readInt();
        this.evaluationCategoryId = in.readInt();
        this.modelType = in.readInt();
        this.createdDate = in.readString();
        this.createdBy = in.readString();
        this.lastModifiedBy = in.readString();
        this.lastModifiedDate = in.readString();
        this.sort = in.readString();
        this.direction = in.readString();
    }

    public static final Parcelable.Creator<ChildPerform> CREATOR = new Parcelable.Creator<ChildPerform>() {
        @Override
        public ChildPerform createFromParcel(Parcel source) {
            return new ChildPerform(source);
        }

        @Override
        public ChildPerform[] newArray(int size) {
            return new ChildPerform[size];
        }
    };
}
