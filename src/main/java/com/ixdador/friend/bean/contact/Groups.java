/*
 * Groups carries one group's record across Android component boundaries. writeToParcel flattens
 * the fields into a Parcel, and the protected Parcel constructor, which CREATOR calls, rebuilds
 * them. Both methods must walk the fields in the same sequence, and that sequence differs from the
 * declaration order here. A Parcel stores no field names, so reordering one side alone shifts
 * every later value into the wrong field.
 */
package com.ixdador.friend.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群组表
 */
public class Groups implements Parcelable {
    /**
     * Boxed, so it may be null. It is the only field written with writeValue, which stores a type
     * tag ahead of the value, so a null id survives the round trip instead of failing or turning
     * into 0.
     */
    public Integer id;
    public String code;            //群唯一标识码
    public String name;           //群名称
    public long groupId;
    public int type;            //1班级群  2社团 3 讨论群
    public String headImg;         //群组头像地址
    public String createTime;         //创建时间
    public String introduction;           //群介绍（若为班级群则为null）
    public String notice;        //群公告（若为班级群则为null）
    public int ownerID;               //群主ID
    public String cloudGroupId;              //云信群ID
    public String activeTime;          //最后一次激活时间
    public int memberType;
    public boolean isSelect;     //是否被选中
    public int nameAble;    //标识权限（0班级可修改，1代表不能，2代表社团可修改，3代表不能）
    public int requestWay;     //外加（社团）请求方式 0直接加入 1需要验证
    public long baseId;   //教学活动的id
    public long ownId;//在班级表查到的群Id

    /**
     * A long, so both methods use writeLong and readLong for it; using an int call on one side
     * would misalign every field read after it.
     */
    public long groupMemberCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.introduction);
        dest.writeString(this.notice);
        dest.writeInt(this.type);
        dest.writeInt(this.nameAble);
        dest.writeString(this.createTime);
        dest.writeString(this.activeTime);
        dest.writeInt(this.requestWay);
        dest.writeLong(this.groupId);
        dest.writeLong(this.baseId);
        dest.writeLong(this.ownId);
        dest.writeString(this.cloudGroupId);
        dest.writeString(this.headImg);
        dest.writeLong(this.groupMemberCount);
        dest.writeInt(this.memberType);
        dest.writeInt(this.ownerID);
        // The boolean travels as a single byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public Groups() {
    }

    protected Groups(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.code = in.readString();
        this.name = in.readString();
        this.introduction = in.readString();
        this.notice = in.readString();
        this.type = in.readInt();
        this.nameAble = in.readInt();
        this.createTime = in.readString();
        this.activeTime = in.readString();
        this.requestWay = in.readInt();
        this.groupId = in.readLong();
        this.baseId = in.readLong();
        this.ownId = in.readLong();
        this.cloudGroupId = in.readString();
        this.headImg = in.readString();
        this.groupMemberCount = in.readLong();
        this.memberType = in.readInt();
        this.ownerID = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Groups> CREATOR = new Parcelable.Creator<Groups>() {
        @Override
        public Groups createFromParcel(Parcel source) {
            return new Groups(source);
        }

        @Override
        public Groups[] newArray(int size) {
            return new Groups[size];
        }
    };
}
