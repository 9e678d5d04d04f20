/*
 * Pairs a time string with a list of Record entries.
 */
package com.ixdador.friend.pojo.inandout;

import java.util.List;

public class DayRecord {
    public String time;
    public List<Record> list;
}
