/*
 * Holds one evaluation entry with its author, target, star rating, anonymity flag, attached images
 * and chosen labels, and serialises it into an Android Parcel. Scalar fields go out with writeInt
 * or writeString and the nullable evaluationId with writeValue. The two lists go out as typed
 * lists whose elements are rebuilt through their own CREATOR. The Parcel constructor reads
 * everything back in the same sequence, and CREATOR exposes that constructor to the platform.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.evalute.EvaluationImg;
import com.ixdador.friend.bean.evalute.EvaluationUserLabel;

import java.util.List;

public class ParentComment implements Parcelable {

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
    public int anonymity;//    0以匿名姓名评测，1以实名姓名评测
    /**
     * Boxed, unlike the other ids, so it can be absent; that is why it is the only field written
     * with writeValue.
     */
    public Integer evaluationId;
    public int evaluationCategoryId;
    public int modelType;
    /**
     * The element types must be Parcelable, since they are written with writeTypedList and rebuilt
     * with their CREATOR constants.
     */
    public List<EvaluationImg> evaluationImgList;
    public List<EvaluationUserLabel> evaluationUserLabelList;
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
        // writeValue tags the value first, so a null evaluationId survives the round trip, and the
        // reader must use readValue rather than readInt to stay aligned.
        dest.writeValue(this.evaluationId);
        dest.writeInt( this.evaluationCategoryId);
        dest.writeInt(this.modelType);
        // A null list is written as a length of -1 and read back as null, while an empty list
        // comes back as an empty list, so the two cases stay distinct.
        dest.writeTypedList(this.evaluationImgList);
        dest.writeTypedList(this.evaluationUserLabelList);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.lastModifiedBy);
        dest.writeString(this.lastModifiedDate);
        dest.writeInt(this.sort);
        dest.writeString(this.direction);
    }

    public ParentComment() {
    }

    protected ParentComment(Parcel in) {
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
        // The cast is needed because readValue returns Object; with the Integer class loader, a
        // stored 21 comes back as Integer 21 and a stored null as null.
        this.evaluationId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.evaluationCategoryId = in.readInt();
        this.modelType = in.readInt();
        // Each element is rebuilt through EvaluationImg.CREATOR into a new ArrayList; the lists
        // must be read before createdBy because that is the order in which they were written.
        this.evaluationImgList = in.createTypedArrayList(EvaluationImg.CREATOR);
        this.evaluationUserLabelList = in.createTypedArrayList(EvaluationUserLabel.CREATOR);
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
