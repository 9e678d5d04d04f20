/*
 * Holds three strings, tId, name and type, with no logic.
 */
package com.ixdador.friend.pojo.attend;

/**
 * 我管理的任课老师
 */
public class AttendManage {
    public String tId;
    public String name;
    public String type;
}
