/*
 * Holds one class-hour usage record and moves it between Android components by flattening its
 * seven fields into a Parcel and rebuilding them through CREATOR. The boxed Integer fields go
 * through writeValue and readValue, which record a type tag, so a null id, userId, type or
 * creditHour comes back as null instead of 0.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课时使用记录
 */
public class ClassHourRecord implements Parcelable {
        public Integer id;//课时记录编号
        public Integer userId;//用户编号
        public Integer type;//操作类型
        public String operation;//场次/充值
        public Integer creditHour;//操作课时
        public String createTime;//操作时间
        public String price;//价格

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor must read them in
        // exactly this order, or every later field is read from the wrong position.
        dest.writeValue(this.id);
        dest.writeValue(this.userId);
        dest.writeValue(this.type);
        dest.writeString(this.operation);
        dest.writeValue(this.creditHour);
        dest.writeString(this.createTime);
        dest.writeString(this.price);
    }

    public ClassHourRecord() {
    }

    protected ClassHourRecord(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.operation = in.readString();
        this.creditHour = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readString();
        this.price = in.readString();
    }

    public static final Parcelable.Creator<ClassHourRecord> CREATOR = new Parcelable.Creator<ClassHourRecord>() {
        @Override
        public ClassHourRecord createFromParcel(Parcel source) {
            return new ClassHourRecord(source);
        }

        @Override
        public ClassHourRecord[] newArray(int size) {
            return new ClassHourRecord[size];
        }
    };
}
