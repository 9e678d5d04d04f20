/*
 * Serializable news summary. MessageNotice parses type-5 message content into this class and reads
 * newsTitle for its preview.
 */
package com.ixdador.friend.pojo;

import java.io.Serializable;

public class SchoolNewsInfo implements Serializable {
    public Integer newsId;
    public Integer newsType;
    public String newsTitle;
    public String newsCover;
    public String newsSrc;
    public String newsDigest;
    public Integer createUserId;
    public String createUserName;
    public String newsAuthor;
    public String time;
    public String functionType;
    public String newsContent;
    public String newsRanye;
    public Integer status;
    public String schoolId;
    public String schoolName;
    public String phone;
}
