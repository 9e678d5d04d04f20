/*
 * Pairs a percent string with AttendSemesterDetail name and percent rows.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

/**
 * 学期考勤统计
 */
public class AttendSemester {
    public String percent;
    public List<AttendSemesterDetail> list;
}
