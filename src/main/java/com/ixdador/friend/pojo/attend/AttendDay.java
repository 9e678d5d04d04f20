/*
 * Pairs a day string with a list of Attend count records.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

public class AttendDay {
    public List<Attend> data;
    public String day;
}
