/*
 * Photo record linking a photo to its album and user, with uploader and album-owner names, path,
 * name, description and time.
 */
package com.ixdador.friend.pojo;

public class PersonPhoto {
    public Integer photoId;
    public Integer albumId;
    public Integer userId;
    public String userName;
    public String headImg;
    public String albumName;
    public String albumUserName;
    public String photoPath;
    public String photoName;
    public String photoDesc;
    public String createTime;
}
