/*
 * Carries a lesson-plan summary row, with display fields plus a nested ClassSummaryDTO, through a
 * Parcel. writeToParcel and the protected Parcel constructor must walk the same seven fields in
 * the same order, and CREATOR is how Android reaches that constructor when unparcelling.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课时总结
 */
public class ClassSummary implements Parcelable {
        public Integer id;//教案ID
        public String iconUrl;//课程图标地址
        public String theme;//课程主题
        public String time;//课程时间
        public Integer reserveCount;//预约数量
        public Integer type;//总结状态
        public ClassSummaryDTO classSummaryDTO;

        public ClassSummary() {
        }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.iconUrl);
        dest.writeString(this.theme);
        dest.writeString(this.time);
        dest.writeValue(this.reserveCount);
        dest.writeValue(this.type);
        // The nested DTO is written with its class name by writeParcelable, so a null
        // classSummaryDTO is carried too and is read back as null.
        dest.writeParcelable(this.classSummaryDTO, flags);
    }

    protected ClassSummary(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.iconUrl = in.readString();
        this.theme = in.readString();
        this.time = in.readString();
        this.reserveCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        // ClassSummaryDTO's class loader lets readParcelable resolve the class name written above
        // and build the object through its CREATOR.
        this.classSummaryDTO = in.readParcelable(ClassSummaryDTO.class.getClassLoader());
    }

    public static final Parcelable.Creator<ClassSummary> CREATOR = new Parcelable.Creator<ClassSummary>() {
        @Override
        public ClassSummary createFromParcel(Parcel source) {
            return new ClassSummary(source);
        }

        @Override
        public ClassSummary[] newArray(int size) {
            return new ClassSummary[size];
        }
    };
}
