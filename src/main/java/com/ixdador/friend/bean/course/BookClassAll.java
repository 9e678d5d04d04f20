/*
 * BookClassAll is a booking record that holds nested Lesson and CourseDTO objects and parcels them
 * inline. writeParcelable stores each nested object's class name followed by its own fields, and
 * readParcelable in the protected constructor uses that name with the given class loader to
 * rebuild it. The ids and status here are primitive ints, so unset values cross as 0, while book
 * stays a nullable Integer through writeValue.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class BookClassAll implements Parcelable{
    public int id;          //预约id
    public String type;     //预约类型 课前1  个别课程2
    public int courseId;
    public int parentId;    //家长id
    public int childId;     //宝宝id
    public String childName;    //宝宝名字
    public String childImg;     //宝宝头像
    public Lesson lesson;
    public int status;      //申请预约 0（审核不通过，拒绝预约） 1（审核通过 未使用预约 ） 2（已使用预约 ）
    public String reason;   //申请预约的拒绝原因
    public CourseDTO courseDTO;
    public Integer book;   //是否需要预约测试 0不需要 1需要预约

    public BookClassAll() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeInt(this.courseId);
        dest.writeInt(this.parentId);
        dest.writeInt(this.childId);
        dest.writeString(this.childName);
        dest.writeString(this.childImg);
        // Passing the caller's flags on gives the nested objects the same write flags. A null
        // lesson or courseDTO is written as a null marker and read back as null.
        dest.writeParcelable(this.lesson, flags);
        dest.writeInt(this.status);
        dest.writeString(this.reason);
        dest.writeParcelable(this.courseDTO, flags);
        dest.writeValue(this.book);
    }

    protected BookClassAll(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.courseId = in.readInt();
        this.parentId = in.readInt();
        this.childId = in.readInt();
        this.childName = in.readString();
        this.childImg = in.readString();
        this.lesson = in.readParcelable(Lesson.class.getClassLoader());
        this.status = in.readInt();
        this.reason = in.readString();
        this.courseDTO = in.readParcelable(CourseDTO.class.getClassLoader());
        this.book = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<BookClassAll> CREATOR = new Parcelable.Creator<BookClassAll>() {
        @Override
        public BookClassAll createFromParcel(Parcel source) {
            return new BookClassAll(source);
        }

        @Override
        public BookClassAll[] newArray(int size) {
            return new BookClassAll[size];
        }
    };
}
