/*
 * A parcelable pair of counts for the attendance statistics, so a summary can be passed between
 * screens.
 */
package com.ixdador.friend.v2.kindergarten;

import android.os.Parcel;
import android.os.Parcelable;

//考勤统计统计信息
public class ReportSignStatisticsInfo implements Parcelable {

    public int normal;//正常数
    public int abnormal;//异常数

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The counts are written as two ints in the order normal, then abnormal, and the Parcel
        // constructor reads them back in that order. A new instance holds 0 for both.
        dest.writeInt(this.normal);
        dest.writeInt(this.abnormal);
    }

    public ReportSignStatisticsInfo() {
    }

    protected ReportSignStatisticsInfo(Parcel in) {
        this.normal = in.readInt();
        this.abnormal = in.readInt();
    }

    public static final Parcelable.Creator<ReportSignStatisticsInfo> CREATOR = new Parcelable.Creator<ReportSignStatisticsInfo>() {
        @Override
        public ReportSignStatisticsInfo createFromParcel(Parcel source) {
            return new ReportSignStatisticsInfo(source);
        }

        @Override
        public ReportSignStatisticsInfo[] newArray(int size) {
            return new ReportSignStatisticsInfo[size];
        }
    };
}
