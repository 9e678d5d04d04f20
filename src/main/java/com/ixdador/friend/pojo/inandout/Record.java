/*
 * Serializable row keyed by inoutId and userId, with card code, creation time, image paths, name,
 * phone, and int type and status codes. RecordDetail repeats these same fields and adds an Apply.
 */
package com.ixdador.friend.pojo.inandout;

import java.io.Serializable;

public class Record implements Serializable {

    /**
     * cardCode : 1371997952
     * createTime : 2017-03-20 14:44:23
     * headImg : /friend/localhost/headImages/ch/20178911019f64844cb486d19f0a0a95435abc59.jpg
     * inoutId : 1
     * type : 1
     * userId : 399532
     */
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
}
