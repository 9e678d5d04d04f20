/*
 * Describes a purchasable ticket and, once bought, the buyer and purchase details, and round-trips
 * it through a Parcel. Most fields are Strings written with writeString. id and type go as longs,
 * the original price as a float, the buyer as a nested User parcelable and status as a tagged
 * Integer. The constructor reads the same sequence, so the field order in both methods must stay
 * in step.
 */
package com.ixdador.friend.bean.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.User;

public class Ticket implements Parcelable {
    public long id;
    /**
     * 门票名称
     */
    public String name;
    /**
     * 使用时间
     */
    public String useTimr;
    /***
     *  购买人数
     */
    public String useNumber;
    public String useRange;
    /***
     *  使用地点
     */
    public String usePlace;
    /***
     *  注意事项
     */
    public String attention;
    /***
     *  门票类型
     */
    public long type;
    /***
     *  门票图片路径
     */
    public String ticketPhoto;
    /***
     *原价
     */
    public float univalent;
    public String buyTime;
    /***
     *  用户
     */
    public User user;
    /***
     *  动态电码
     */
    public String dimensionalCode;
    /***
     *  支付方式
     */
    public String paymentMethod;
    /***
     *  领取方式
     */
    public String collectTickets;
    /***
     *  验证码
     */
    public String identifyingCode;
    /***
     *  使用说明
     */
    public String useExplain;
    /***
     *  购买顺序
     */
    public String useOrder;
    /***
     *  状态
     */
    public Integer status;

    public Ticket() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.useTimr);
        dest.writeString(this.useNumber);
        dest.writeString(this.useRange);
        dest.writeString(this.usePlace);
        dest.writeString(this.attention);
        dest.writeLong(this.type);
        dest.writeString(this.ticketPhoto);
        // univalent is a float, so prices carry float rounding. For example, 19.99 is stored as
        // about 19.98999977.
        dest.writeFloat(this.univalent);
        dest.writeString(this.buyTime);
        // writeParcelable records the User class name before its data, so a null user is allowed
        // and comes back as null. flags are passed through to the nested write.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.dimensionalCode);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.collectTickets);
        dest.writeString(this.identifyingCode);
        dest.writeString(this.useExplain);
        dest.writeString(this.useOrder);
        // status is a boxed Integer, so writeValue adds a type tag and a null status survives the
        // round trip.
        dest.writeValue(this.status);
    }

    protected Ticket(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.useTimr = in.readString();
        this.useNumber = in.readString();
        this.useRange = in.readString();
        this.usePlace = in.readString();
        this.attention = in.readString();
        this.type = in.readLong();
        this.ticketPhoto = in.readString();
        this.univalent = in.readFloat();
        this.buyTime = in.readString();
        // The User class loader is supplied so the nested class can be found and instantiated
        // while reading.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.dimensionalCode = in.readString();
        this.paymentMethod = in.readString();
        this.collectTickets = in.readString();
        this.identifyingCode = in.readString();
        this.useExplain = in.readString();
        this.useOrder = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Ticket> CREATOR = new Parcelable.Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
