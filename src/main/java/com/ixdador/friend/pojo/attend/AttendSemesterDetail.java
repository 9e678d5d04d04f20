/*
 * One name with a float percent; AttendSemester keeps percent as String.
 */
package com.ixdador.friend.pojo.attend;

/**
 * 学期考勤统计
 */
public class AttendSemesterDetail {
    public String name;
    public float percent;
}
