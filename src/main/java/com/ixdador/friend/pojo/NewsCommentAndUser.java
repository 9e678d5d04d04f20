/*
 * Public-field record that joins a news comment (ids, text, time, praise count) with the
 * commenting user's id, nickname and a path.
 */
package com.ixdador.friend.pojo;

import java.util.Date;

public class NewsCommentAndUser {
    public int newscommentid;
    public String userid;
    public String userNickname;
    public int newsid;
    public String commentconetnt;
    public Date createtime;
    public String fullpath;
    public int praisecount;
}
