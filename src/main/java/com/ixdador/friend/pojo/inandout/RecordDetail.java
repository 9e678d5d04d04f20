/*
 * Same fields as Record plus a linked Apply; unlike Record and Apply it does not implement
 * Serializable, so Java object serialization cannot write it.
 */
package com.ixdador.friend.pojo.inandout;

public class RecordDetail {

    //{"user_id":394403,"cardCode":"1303851520",
    // "inout_id":20619,"type":1,"create_time":"2018-06-08 16:12:46","status":-1,
    // "img_path":""}

    public String cardCode;
    public String createTime;
    public String headImg;
    public int inoutId;
    public String realName;
    public int type;
    public int userId;
    public String phone;

    public int status;
    public String imgPath;

    public Apply apply;
}
