/*
 * A parcelable record of one student's entry in the attendance statistics, holding six strings.
 * Times are kept as plain text, and no parsing or checking happens here.
 */
package com.ixdador.friend.v2.kindergarten;

import android.os.Parcel;
import android.os.Parcelable;

//考勤统计中考勤信息
public class ReportSignInfo implements Parcelable {

    public String userId;//学生ID
    public String userName;//学生名称
    public String code;  //学号
    public String stateName;//状态名称
    public String inTime;//入园时间
    public String outTime;//离园时间

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.code);
        dest.writeString(this.stateName);
        dest.writeString(this.inTime);
        dest.writeString(this.outTime);
    }

    public ReportSignInfo() {
    }

    /**
     * This reads the six strings in exactly the order writeToParcel wrote them. Reordering either
     * side would shift values into the wrong fields, for example putting the name into userId.
     */
    protected ReportSignInfo(Parcel in) {
        this.userId = in.readString();
        this.userName = in.readString();
        this.code = in.readString();
        this.stateName = in.readString();
        this.inTime = in.readString();
        this.outTime = in.readString();
    }

    public static final Parcelable.Creator<ReportSignInfo> CREATOR = new Parcelable.Creator<ReportSignInfo>() {
        @Override
        public ReportSignInfo createFromParcel(Parcel source) {
            return new ReportSignInfo(source);
        }

        @Override
        public ReportSignInfo[] newArray(int size) {
            return new ReportSignInfo[size];
        }
    };
}
