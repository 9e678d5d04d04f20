/*
 * Pairs a percent string with a list of AttendStuentPeriodDetail rows.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

public class AttendStuentPeriod {
    public String percent;
    public List<AttendStuentPeriodDetail> list;
}
