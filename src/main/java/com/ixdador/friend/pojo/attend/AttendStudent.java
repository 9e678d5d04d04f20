/*
 * Wraps AttendStudentDetail rows with scheduleType and percent, both held as strings.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

public class AttendStudent {
    public String scheduleType;
    public String percent;
    public List<AttendStudentDetail> list;
}
