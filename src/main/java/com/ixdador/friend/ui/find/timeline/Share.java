/*
 * Serializable model of one shared timeline post, holding its images, location, author display
 * data, comments and praises.
 */
package com.ixdador.friend.ui.find.timeline;

import com.google.gson.annotations.Expose;

import dev.gson.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Share implements Serializable {

    private static final long serialVersionUID = -5514994877400107296L;

    public Integer shareId;

    @Expose
    public int shareUserId;// 分享人

    @Expose
    public Integer shareType;// 分享类型：0.图片、1.动态、2.日志、3.课程、4.备忘录、5.通知

    @Expose
    public String shareDevice;// 分享设备：0.未知设备、1.iOS、2.Android、3.winPhone、4.iPad、5.其他设备

    @Expose
    public String shareTitle;// 分享标题

    @Expose
    public String shareContent;// 分享内容

    @Expose
    public ArrayList<ShareImage> imageList; // 分享图片

    @Expose
    public double shareLatitude;// 分享纬度

    @Expose
    public double shareLongitude;// 分享经度

    @Expose
    public String shareAddress;// 分享地址

    @Expose
    public String shareUrl;// 分享连接

    public String headImg;

    public String nickName;

    public int browseNumber;

    public Date createTime;

    public List<ShareComment> commentList;

    public List<ShareComment> praiseList;

    public int position;

    public ArrayList<String> imgList;

    /**
     * Renders the object as JSON through GsonHelper, so which fields appear depends on how that
     * helper sets up Gson.
     */
    @Override
    public String toString() {
        return GsonHelper.toJson(this);
    }
}
