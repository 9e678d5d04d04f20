/*
 * Holds one evaluation entry with its rating, anonymity, template, images, chosen labels and
 * free-text custom labels, and serialises it into an Android Parcel. Scalars go through writeInt
 * and writeString, and the three lists go through writeTypedList. The Parcel constructor rebuilds
 * each list with its element type's CREATOR and reads every value in write order. CREATOR is the
 * hook the platform uses to call that constructor.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.evalute.EvaluationCustomLabel;
import com.ixdador.friend.bean.evalute.EvaluationImg;
import com.ixdador.friend.bean.evalute.EvaluationUserLabel;

import java.util.List;

public class StudentComment implements Parcelable {

    /**
     * id : 72
     * appraiserid : 1
     * imageUrl :
     * appraiser :
     * byEvaluaUserId : 25
     * byEvaluaUser :
     * type : 5
     * content : 这里是评价内容
     * optId : 1
     * optName : 课程名字
     * starCount : 5
     * anonymity : 0
     * evaluationId : 21
     * evaluationCategoryId : 0
     * modelType : 1
     * evaluationImgList : [{"id":2,"imageUrl":"","sort":0,"evaluationId":22}]
     * evaluationUserLabelList : [{"id":"64","name":"优质"},{"id":"64","name":"优质"},{"id":"64","name":"优质"},{"id":"64","name":"优质"}]
     * evaluationCustomLabelList : ["卡卡卡","RR","rr"]
     * createdBy : null
     * createdDate : 2016-08-05T06:09:18Z
     * lastModifiedBy : null
     * lastModifiedDate : 2016-08-05T06:09:18Z
     * sort : 0
     * direction : ASC
     */

    public int id;
    public int appraiserid;
    public String imageUrl;
    public String appraiser;
    public int byEvaluaUserId;
    public String byEvaluaUser;
    public int type;
    public String content;
    public int optId;
    public String optName;
    public int starCount;
    public int anonymity;//评测人否匿名查看
    /**
     * Primitive here, so an absent id cannot be told apart from 0 after parcelling, and it is
     * written with writeInt.
     */
    public int evaluationId;
    public int evaluationCategoryId;
    public int modelType;//测评模板
    public List<EvaluationImg> evaluationImgList;
    public List<EvaluationUserLabel> evaluationUserLabelList;
    /**
     * This is the third typed list; like the other two, its element type must be Parcelable and
     * supply a CREATOR for the constructor to use.
     */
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
        // Uses writeInt, so the matching read below is readInt; changing the field to a boxed
        // Integer would require switching both sides to writeValue and readValue together.
        dest.writeInt(this.evaluationId);
        dest.writeInt(this.evaluationCategoryId);
        dest.writeInt(this.modelType);
        // Lists are written in the order image, user label, custom label. A null list is encoded
        // as length -1 and read back as null, while an empty one stays empty.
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
     * Reads each value in write order; the three createTypedArrayList calls must stay between
     * modelType and createdBy to line up with writeToParcel.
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
        // With three custom labels, the stored count 3 makes the CREATOR run three times and
        // yields an ArrayList of three elements.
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
