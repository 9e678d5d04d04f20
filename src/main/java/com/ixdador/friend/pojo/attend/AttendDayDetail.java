/*
 * Pairs a percent string with a list of Attend count records.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

public class AttendDayDetail {
    public String percent;
    public List<Attend> list;
}
