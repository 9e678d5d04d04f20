package com.ixdador.friend.pojo;

public class Phone {
    /**
     * A primitive int, so a missing id reads as 0.
     */
    public int id;
    public String phone;//	电话号码
    public int status;//	状态（1 利用，0 未利用）
}
