/*
 * Serializable holder for a class id and name, a leader id and name, and two percentage strings.
 */
package com.ixdador.friend.pojo.attend;

import java.io.Serializable;

/**
 * 班级考勤统计
 */
public class AttendClazz implements Serializable {
    public String classId;
    public String className;
    public String leaderId;
    public String leaderName;
    public String usualPercent;
    public String unusualPercentage;
}
