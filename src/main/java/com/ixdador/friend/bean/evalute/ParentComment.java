/*
 * Holds one parent-side evaluation with its star count, anonymity flag, images, predefined labels
 * and custom labels, and round-trips the whole tree through a Parcel. writeToParcel flattens the
 * scalars and then the three typed lists, handing each element to the CREATOR of EvaluationImg,
 * EvaluationUserLabel or EvaluationCustomLabel. The protected constructor reads them back in the
 * identical order. Optional ids are boxed Integers so they can arrive null, unlike the same fields
 * in StudentComment, which are primitive ints.
 */
package com.ixdador.friend.bean.evalute;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParentComment implements Parcelable {

    public int id;
    public String imageUrl;
    public String appraiser;

    /**
     * Boxed so that a missing id stays null in memory and through the Parcel, instead of turning
     * into 0.
     */
    public Integer appraiserid;
    public String byEvaluaUser;

    public Integer byEvaluaUserId;

    public int type;
    public String content;
    public Integer optId;
    public String optName;
    public int starCount;
    public int anonymity;
    public Integer evaluationId;
    public int evaluationCategoryId;
    public int modelType;
    public Integer childId;
    public List<EvaluationImg> evaluationImgList;
    public List<EvaluationUserLabel> evaluationUserLabelList;
    public List<EvaluationCustomLabel> evaluationCustomLabelList;

    public String createdBy;
    public String createdDate;
    public String lastModifiedBy;
    public String lastModifiedDate;

    public int sort;
    public String direction;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is not the declaration order: appraiserid and childId come right after
        // id, before imageUrl. The constructor mirrors this sequence, so any new field must be
        // added at the same position in both methods.
        dest.writeInt(this.id);
        dest.writeValue(this.appraiserid);
        dest.writeValue(this.childId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.appraiser);
        dest.writeValue(this.byEvaluaUserId);
        dest.writeString(this.byEvaluaUser);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeValue(this.optId);
        dest.writeString(this.optName);
        dest.writeInt(this.starCount);
        dest.writeInt(this.anonymity);
        dest.writeValue(this.evaluationId);
        dest.writeInt(this.evaluationCategoryId);
        dest.writeInt(this.modelType);
        // writeTypedList accepts a null list and writes a marker for it, so createTypedArrayList
        // later returns null. An empty list comes back as a new empty ArrayList.
        dest.writeTypedList(this.evaluationImgList);
        dest.writeTypedList(this.evaluationUserLabelList);
        dest.writeTypedList(this.evaluationCustomLabelList);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.lastModifiedBy);
        dest.writeString(this.lastModifiedDate);
        dest.writeInt(this.sort);
        dest.writeString(this.direction);
    }

    public ParentComment() {
    }

    /**
     * Reads must line up one to one with writeToParcel. For example, reading imageUrl before
     * childId would shift every later field.
     */
    protected ParentComment(Parcel in) {
        this.id = in.readInt();
        this.appraiserid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageUrl = in.readString();
        this.appraiser = in.readString();
        this.byEvaluaUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.byEvaluaUser = in.readString();
        this.type = in.readInt();
        this.content = in.readString();
        this.optId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.optName = in.readString();
        this.starCount = in.readInt();
        this.anonymity = in.readInt();
        this.evaluationId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.evaluationCategoryId = in.readInt();
        this.modelType = in.readInt();
        this.evaluationImgList = in.createTypedArrayList(EvaluationImg.CREATOR);
        this.evaluationUserLabelList = in.createTypedArrayList(EvaluationUserLabel.CREATOR);
        this.evaluationCustomLabelList = in.createTypedArrayList(EvaluationCustomLabel.CREATOR);
        this.createdBy = in.readString();
        this.createdDate = in.readString();
        this.lastModifiedBy = in.readString();
        this.lastModifiedDate = in.readString();
        this.sort = in.readInt();
        this.direction = in.readString();
    }

    public static final Parcelable.Creator<ParentComment> CREATOR = new Parcelable.Creator<ParentComment>() {
        @Override
        public ParentComment createFromParcel(Parcel source) {
            return new ParentComment(source);
        }

        @Override
        public ParentComment[] newArray(int size) {
            return new ParentComment[size];
        }
    };
}
