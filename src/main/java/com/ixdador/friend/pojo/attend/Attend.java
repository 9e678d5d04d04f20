package com.ixdador.friend.pojo.attend;

/**
 * Counts per attendance status for the period named in time.
 */
public class Attend {
    public String time;
    /**
     * 迟到
     */
    public int late;
    /**
     * 请假
     */
    public int leave;
    /**
     * 旷课（老师上课请假提交请假单时该字段为旷课）
     */
    public int absenteeism;
    /**
     * 正常
     */
    public int normal;
    /**
     * 请假+旷课 （老师上课不提交请假单时 该字段为旷课）
     */
    public int quite;
}
