/*
 * Carries one morning-check record (id, observation, check and handling text, creation time and
 * the teacher as a User) as a mutable bean that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in step, since they write and
 * read the fields in one fixed order; the CREATOR rebuilds instances through that constructor.
 */
package com.ixdador.friend.v2.kindergarten.morning;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.User;

public class MorningInfo implements Parcelable {

    private Long id;//早检表主键编号
    private String healthObservation;//健康观察
    private String prosecution;// 起诉
    private String check;//检查
    private String handle;//逾期
    private String createTime;//创建时间
    private User teacher;//老师

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHealthObservation() {
        return healthObservation;
    }

    public void setHealthObservation(String healthObservation) {
        this.healthObservation = healthObservation;
    }

    public String getProsecution() {
        return prosecution;
    }

    public void setProsecution(String prosecution) {
        this.prosecution = prosecution;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public User getTeacher() {
        return teacher;
    }

    public void setTeacher(User teacher) {
        this.teacher = teacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the id because it is a boxed Long that may be null, which
        // writeLong could not carry.
        dest.writeValue(this.id);
        dest.writeString(this.healthObservation);
        dest.writeString(this.prosecution);
        dest.writeString(this.check);
        dest.writeString(this.handle);
        dest.writeString(this.createTime);
        // The teacher is nested as its own Parcelable, so User must implement Parcelable and may
        // be null.
        dest.writeParcelable(this.teacher, flags);
    }

    /**
     * No-arg constructor for building an empty record and filling it through the setters.
     */
    public MorningInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field on only one side shifts every later value.
     */
    protected MorningInfo(Parcel in) {
        // readValue gives back the null or Long written above, so the cast keeps a null id null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.healthObservation = in.readString();
        this.prosecution = in.readString();
        this.check = in.readString();
        this.handle = in.readString();
        this.createTime = in.readString();
        this.teacher = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild MorningInfo objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<MorningInfo> CREATOR = new Parcelable.Creator<MorningInfo>() {
        @Override
        public MorningInfo createFromParcel(Parcel source) {
            return new MorningInfo(source);
        }

        @Override
        public MorningInfo[] newArray(int size) {
            return new MorningInfo[size];
        }
    };
}
