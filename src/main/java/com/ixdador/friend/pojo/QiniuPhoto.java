/*
 * Uploaded media record. Only photoName and photoUrl carry @Expose, so exposure-filtered Gson
 * sends just those two fields.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;

public class QiniuPhoto {
    @Expose
    public String photoName;// 拍照名称
    @Expose
    public String photoUrl;//	照片地址
    public String photoShortPath;// 短url
    public int mediaType;// 媒体类型:1.图片 2 视频
    public String mediaSecordUrl;//	视频转码地址
    public int width;
    public int height;
}
