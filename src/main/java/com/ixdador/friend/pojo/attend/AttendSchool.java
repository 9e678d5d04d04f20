/*
 * Holds AttendanceDepart entries and a percent string; scheduleType here is an int, not a string.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

/*
* 校园考勤统计首页
* */
public class AttendSchool {
    /**
     * percent : null
     * scheduleType : 1
     */
    public String percent;
    public int scheduleType;
    public List<AttendanceDepart> list;
}
