/*
 * Wraps a list of AttendClazz with percent and scheduleType, both strings.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

/**
 * 班级考勤统计首页
 */
public class AttendClazzMain {
    public String percent;
    public String scheduleType;
    public List<AttendClazz> list;
}
