/*
 * Holds five strings, clazz, course, time, attendTime and courseNO, with no logic.
 */
package com.ixdador.friend.pojo.attend;

/**
 * 考勤课程
 */
public class Schedule {
    public String clazz;
    public String course;
    public String time;
    public String attendTime;
    public String courseNO;
}
