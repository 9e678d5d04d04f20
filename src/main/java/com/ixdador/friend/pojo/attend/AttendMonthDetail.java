/*
 * One date string paired with a status string, neither parsed.
 */
package com.ixdador.friend.pojo.attend;

public class AttendMonthDetail {
    public String date;
    public String status;
}
