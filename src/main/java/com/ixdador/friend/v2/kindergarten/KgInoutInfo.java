/*
 * Holds one entry or exit record and serves it both as a Parcelable and as an item for the image
 * previewer. getSnapshotUrl builds the full image address, and getUrl hands it to the previewer.
 * mBounds is filled in by the list just before a preview opens and travels through the parcel with
 * the other fields.
 */
package com.ixdador.friend.v2.kindergarten;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.ixdador.friend.bean.User;
import com.previewlibrary.enitity.IThumbViewInfo;

public class KgInoutInfo implements Parcelable, IThumbViewInfo {
    public String id;
    public String userId;
    /**1进入2离开*/
    public int status;
    public String createTime;
    /**快照图片*/
    public String snapshot;
    public User user;
    public Kg_ClassInfo clazz;
    public Rect mBounds;//组件位置信息,用于预览转场动画
    /**
     * A null snapshot stays null. A value starting with "http" is returned as is. Any other value
     * is appended to the base returned by HttpHelperBase.url, with no separator added.
     */
    public String getSnapshotUrl() {
        String url = snapshot;
        if (url != null && !url.startsWith("http")) {
            String addr = com.ixdador.friend.http.HttpHelperBase.url("http://files.example:18086/wcftp/");
            url = addr + url;
        }
        return url;
    }
    @Override
    public String getUrl() {
        return getSnapshotUrl();
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }
    @Override
    public String getVideoUrl() {
        return null;
    }
    public KgInoutInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor. mBounds is written last and read last, so
        // it survives the hand-off to the preview.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeInt(this.status);
        dest.writeString(this.createTime);
        dest.writeString(this.snapshot);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.clazz, flags);
        dest.writeParcelable(this.mBounds, flags);
    }

    protected KgInoutInfo(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.status = in.readInt();
        this.createTime = in.readString();
        this.snapshot = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.clazz = in.readParcelable(Kg_ClassInfo.class.getClassLoader());
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<KgInoutInfo> CREATOR = new Parcelable.Creator<KgInoutInfo>() {
        @Override
        public KgInoutInfo createFromParcel(Parcel source) {
            return new KgInoutInfo(source);
        }

        @Override
        public KgInoutInfo[] newArray(int size) {
            return new KgInoutInfo[size];
        }
    };
}
