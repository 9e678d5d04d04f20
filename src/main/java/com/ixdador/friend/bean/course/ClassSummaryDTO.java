/*
 * Holds the detailed summary of one lesson and parcels it, so it can travel on its own or nested
 * inside ClassSummary. The lesson data are attendance counts, a score, summary text, and teacher
 * and lesson ids. Every number is a boxed Integer written with writeValue, so unset values keep
 * their null across the Parcel, and the two strings use writeString, which also carries null.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课时总结
 */
public class ClassSummaryDTO implements Parcelable {
        public Integer id;//教案ID
        public Integer childrenNum;//出席儿童数量
        public Integer parentsNum;//出席家长数量
        public Integer score;//评分
        public String summary;//总结
        public Integer teacherId;//老师ID
        public Integer lessonId;//课程ID
        public String situation;//课堂情况

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order of eight values is the layout in the Parcel. The Parcel constructor reads the
        // same sequence, so adding or moving a field means changing both places together.
        dest.writeValue(this.id);
        dest.writeValue(this.childrenNum);
        dest.writeValue(this.parentsNum);
        dest.writeValue(this.score);
        dest.writeString(this.summary);
        dest.writeValue(this.teacherId);
        dest.writeValue(this.lessonId);
        dest.writeString(this.situation);
    }

    public ClassSummaryDTO() {
    }

    /**
     * Each cast relies on writeToParcel having stored an Integer or a null at this exact position.
     */
    protected ClassSummaryDTO(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childrenNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.parentsNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.summary = in.readString();
        this.teacherId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lessonId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.situation = in.readString();
    }

    public static final Parcelable.Creator<ClassSummaryDTO> CREATOR = new Parcelable.Creator<ClassSummaryDTO>() {
        @Override
        public ClassSummaryDTO createFromParcel(Parcel source) {
            return new ClassSummaryDTO(source);
        }

        @Override
        public ClassSummaryDTO[] newArray(int size) {
            return new ClassSummaryDTO[size];
        }
    };
}
