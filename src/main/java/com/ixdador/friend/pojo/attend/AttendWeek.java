/*
 * Pairs a percent string with AttendDay entries, each a day with its counts.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

public class AttendWeek {
    public String percent;
    public List<AttendDay> list;
}
