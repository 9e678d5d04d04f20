/*
 * Holds Department entries with a float percent and a scheduleType string.
 */
package com.ixdador.friend.pojo.attend;

import java.util.List;

public class AttendDepart {
    public float percent;
    public String scheduleType;
    public List<Department> list;
}
