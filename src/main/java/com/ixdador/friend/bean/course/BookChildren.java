/*
 * BookChildren is a Parcelable booking record for one child. It stores ids, status and the book
 * flag as nullable Integers and the other details as Strings, with lesson kept as plain text
 * rather than a nested object. writeToParcel and the protected constructor handle the fields in
 * the same order, pairing writeValue with a cast readValue for Integers and writeString with
 * readString for Strings, so the two methods must change together.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class BookChildren implements Parcelable{
    public Integer id;          //预约id
    public String type;     //预约类型 课前1  个别课程2
    public Integer courseId;
    public Integer parentId;    //家长id
    public Integer childId;     //宝宝id
    public String childName;    //宝宝名字
    public String childImg;     //宝宝头像
    public String lesson;
    /**
     * Because status is a boxed Integer, an unset status crosses the Parcel as null and stays
     * distinct from 0, which the comment gives as the rejected state.
     */
    public Integer status;      //申请预约 0（审核不通过，拒绝预约） 1（审核通过 未使用预约 ） 2（已使用预约 ）
    public String reason;   //申请预约的拒绝原因
    public Integer book;     //是否需要预约测试 0不需要 1需要预约

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.type);
        dest.writeValue(this.courseId);
        dest.writeValue(this.parentId);
        dest.writeValue(this.childId);
        dest.writeString(this.childName);
        dest.writeString(this.childImg);
        dest.writeString(this.lesson);
        dest.writeValue(this.status);
        dest.writeString(this.reason);
        dest.writeValue(this.book);
    }

    public BookChildren() {
    }

    protected BookChildren(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = in.readString();
        this.courseId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childName = in.readString();
        this.childImg = in.readString();
        this.lesson = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.reason = in.readString();
        // book was written last, so it must also be the last value read; any field added later
        // belongs after it on both sides.
        this.book = (Integer)in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<BookChildren> CREATOR = new Parcelable.Creator<BookChildren>() {
        @Override
        public BookChildren createFromParcel(Parcel source) {
            return new BookChildren(source);
        }

        @Override
        public BookChildren[] newArray(int size) {
            return new BookChildren[size];
        }
    };
}
