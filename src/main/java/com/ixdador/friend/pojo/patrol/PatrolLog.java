/*
 * Holds one patrol log: who wrote it, when, its text, a role, and two nested lists of photos and
 * places. writeToParcel flattens the whole tree. Each PatrolLogImg and PatrolLogPlace writes its
 * own fields, and each place in turn writes its PatrolRecordOption list. The Parcel constructor
 * rebuilds everything in the same order.
 */
package com.ixdador.friend.pojo.patrol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：巡更日志 V
 */
public class PatrolLog implements Parcelable {
    public Integer id;
    public String createTime;
    public Integer userId;
    public String realName;
    public String content;//日志内容
    public String patrolTime;//巡更时间
    public String updateTime;//更新时间
    public int role;
    /**
     * Starts as an empty list for a newly built log. After unparceling it holds whatever was
     * written, null included.
     */
    public List<PatrolLogImg> imgList = new ArrayList<>();//图片列表
    public List<PatrolLogPlace> placeList;//场所列表

    public PatrolLog() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed id and userId go through writeValue so a null survives; writeInt would have to
        // unbox them and throw on null.
        dest.writeValue(this.id);
        dest.writeString(this.createTime);
        dest.writeValue(this.userId);
        dest.writeString(this.realName);
        dest.writeString(this.content);
        dest.writeString(this.patrolTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.role);
        dest.writeTypedList(this.imgList);
        dest.writeTypedList(this.placeList);
    }

    protected PatrolLog(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.realName = in.readString();
        this.content = in.readString();
        this.patrolTime = in.readString();
        this.updateTime = in.readString();
        this.role = in.readInt();
        // The image list is read before the place list, matching the write order above.
        this.imgList = in.createTypedArrayList(PatrolLogImg.CREATOR);
        this.placeList = in.createTypedArrayList(PatrolLogPlace.CREATOR);
    }

    public static final Parcelable.Creator<PatrolLog> CREATOR = new Parcelable.Creator<PatrolLog>() {
        @Override
        public PatrolLog createFromParcel(Parcel source) {
            return new PatrolLog(source);
        }

        @Override
        public PatrolLog[] newArray(int size) {
            return new PatrolLog[size];
        }
    };
}
