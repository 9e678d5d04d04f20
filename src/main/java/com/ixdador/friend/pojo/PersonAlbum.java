/*
 * Album record: ids, owner name and avatar, title, description, photo count, string timestamps and
 * a path.
 */
package com.ixdador.friend.pojo;

public class PersonAlbum {
    public Integer albumId;
    public Integer userId;
    public String userName;
    public String headImg;
    public String albumName;
    public String albumDesc;
    public Integer photoNum;
    public String createTime;
    public String updateTime;
    public String albumPath;
}
