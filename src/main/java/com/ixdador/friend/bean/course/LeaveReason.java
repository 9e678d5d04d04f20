/*
 * Holds one leave request for a reserved lesson and lets Android flatten it into a Parcel and
 * rebuild it. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and CREATOR is the entry point the platform uses to call that constructor.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveReason implements Parcelable {

    /**
     * id : 55
     * lessonId : 1
     * childId : 2
     * reserveLessonId : 55
     * reason : 请假
     * auditStatus : 1
     * remarks : 同意
     * auditId : 1
     */

    public Integer id;//请假id
    public Integer lessonId;//课程课次id
    public Integer childId;//幼儿id
    public Integer reserveLessonId;//预约课程课次id
    public String reason;//申请原因
    public Integer auditStatus;//审核状态 0 未审核 1 审核通过 -1审核未通过
    public String remarks;//操作备注
    public Integer auditId;//审核老师id 未审核时候为null 默认0

    public LeaveReason() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every Integer field goes through writeValue, which stores a type tag before the number,
        // so a null such as an unset auditId comes back as null instead of failing on unboxing.
        dest.writeValue(this.id);
        dest.writeValue(this.lessonId);
        dest.writeValue(this.childId);
        dest.writeValue(this.reserveLessonId);
        dest.writeString(this.reason);
        dest.writeValue(this.auditStatus);
        dest.writeString(this.remarks);
        dest.writeValue(this.auditId);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; for id 55 and auditId null, the
     * first readValue returns 55 and the last returns null.
     */
    protected LeaveReason(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lessonId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reserveLessonId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reason = in.readString();
        this.auditStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.remarks = in.readString();
        this.auditId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<LeaveReason> CREATOR = new Parcelable.Creator<LeaveReason>() {
        @Override
        public LeaveReason createFromParcel(Parcel source) {
            return new LeaveReason(source);
        }

        @Override
        public LeaveReason[] newArray(int size) {
            return new LeaveReason[size];
        }
    };
}
