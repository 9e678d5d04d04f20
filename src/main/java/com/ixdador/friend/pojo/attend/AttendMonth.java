/*
 * Pairs a percent string with AttendMonthDetail date and status rows.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

public class AttendMonth {
    public String percent;
    public List<AttendMonthDetail> list;
}
