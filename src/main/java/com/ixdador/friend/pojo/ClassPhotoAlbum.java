/*
 * Holds one class photo album: the owning class and user, the creator, name, path, description,
 * photo count and timestamps. The int fields default to 0 when absent.
 */
package com.ixdador.friend.pojo;

/**
 * 班级相册
 * @Package com.ixdador.friend.pojo
 * @ClassName: ClassPhotoAlbum
 */
public class ClassPhotoAlbum {

    public int id;
    public int clazzId;
    public int userId;

    public String clazzName;
    public String createUserName;

    public int createUserId;
    public String albumName;
    public String albumPath;
    public String description;
    public String createTime;
    public int photoNum;
    public String updateTime;
}
