/*
 * ChildTest is a Parcelable record of one child's test booking, pairing child and parent details
 * with place, apply date and a nullable score. writeToParcel writes the Integers with writeValue
 * and the Strings with writeString, and the protected constructor reads them back in the same
 * order. The blank lines between field groups have no effect on the Parcel layout; only the call
 * order counts.
 */
package com.ixdador.friend.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildTest implements Parcelable {
    public Integer id;  //测试id
    public Integer childId;
    public String childName;
    public Integer parentId;
    public String parentName;
    /**
     * Boxed, so a null status crosses the Parcel as null and stays distinct from the 0 state in
     * the comment.
     */
    public Integer status; // 0预约未发送或者老师拒绝 1预约成功 2测试未通过 3测试通过
    public Integer score;

    public String applyDate;
    public String place;

    public String childImgUrl;
    public String childSex;  //男 女
    public String parentPhone;

    /**
     * Leaves every field null, for code that builds the record field by field.
     */
    public ChildTest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.childId);
        dest.writeString(this.childName);
        dest.writeValue(this.parentId);
        dest.writeString(this.parentName);
        dest.writeValue(this.status);
        dest.writeValue(this.score);
        dest.writeString(this.applyDate);
        dest.writeString(this.place);
        dest.writeString(this.childImgUrl);
        dest.writeString(this.childSex);
        dest.writeString(this.parentPhone);
    }

    protected ChildTest(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childName = in.readString();
        this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.parentName = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.applyDate = in.readString();
        this.place = in.readString();
        this.childImgUrl = in.readString();
        this.childSex = in.readString();
        this.parentPhone = in.readString();
    }

    public static final Parcelable.Creator<ChildTest> CREATOR = new Parcelable.Creator<ChildTest>() {
        @Override
        public ChildTest createFromParcel(Parcel source) {
            return new ChildTest(source);
        }

        @Override
        public ChildTest[] newArray(int size) {
            return new ChildTest[size];
        }
    };
}
