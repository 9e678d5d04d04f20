/*
 * Media entry in an album; mediaType 1 is an image and 2 a video, whose other URL is in
 * mediaSecordUrl.
 */
package com.ixdador.friend.pojo;

import java.util.ArrayList;
import java.util.List;

public class Photo {
    public Integer id;
    public Integer createUserId;
    public String createUserName;
    public String photoPath;
    public String photoName;
    public String photoDesc;
    public String createTime;
    public Integer recordsId;
    public Integer albumId;
    public String albumName;
    public int mediaType;// 1 图片 2 视频
    public String mediaSecordUrl;// 视频

    /**
     * Both lists start empty rather than null, so callers can iterate or add to them right away.
     */
    public List<RecordsComment> commentList = new ArrayList<>();
    public List<RecordsComment> praiseList = new ArrayList<>();
}
