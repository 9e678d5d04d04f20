package com.ixdador.friend.pojo;

import java.util.List;

/**
 * 异常照片（天）
 * @Package com.ixdador.friend.pojo
 * @ClassName: AbnomalPictrueDay
 */
public class AbnomalPictrueDay {

    public String time;
    /**
     * Photos grouped under one time label; list stays null until it is assigned.
     */
    public List<AbnomalPictrue> list;
}
