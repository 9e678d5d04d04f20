/*
 * Holds one student-side evaluation with its rating, anonymity flag, images and labels, and
 * round-trips it through a Parcel. Its fields match ParentComment except that every id is a
 * primitive int and there is no childId, so the two Parcel layouts are not interchangeable. The
 * three lists are handed element by element to the CREATOR of each image or label type.
 */
package com.ixdador.friend.bean.evalute;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StudentComment implements Parcelable {

    public int id;
    public String imageUrl;
    public String appraiser;
    /**
     * Primitive int, so a value that was never set is 0 rather than null, and readers cannot tell
     * "unset" from an id of 0.
     */
    public int appraiserid;
    public String byEvaluaUser;
    public int byEvaluaUserId;

    public int type;
    public String content;
    public int optId;
    public String optName;
    public int starCount;
    public int anonymity;
    public int evaluationId;
    public int evaluationCategoryId;
    public int modelType;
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
        // The ints carry no null tag, so this layout is shorter than ParentComment's. appraiserid
        // follows id directly, ahead of imageUrl, and the constructor must mirror this exact
        // order.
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
        // A null list is written as a marker and rebuilt as null, while an empty list is rebuilt
        // as an empty ArrayList.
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

    public StudentComment() {
    }

    /**
     * Any field added to writeToParcel must be read here at the same position, because Parcel
     * reads are purely sequential.
     */
    protected StudentComment(Parcel in) {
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

    public static final Parcelable.Creator<StudentComment> CREATOR = new Parcelable.Creator<StudentComment>() {
        @Override
        public StudentComment createFromParcel(Parcel source) {
            return new StudentComment(source);
        }

        @Override
        public StudentComment[] newArray(int size) {
            return new StudentComment[size];
        }
    };
}
