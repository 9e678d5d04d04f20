/*
 * Serializable per-user row with id, name and code strings, a day string and a list of Attend
 * count records.
 */
package com.ixdador.friend.pojo.attend;

import java.io.Serializable;
import java.util.List;

public class AttendStudentDetail implements Serializable {
    public String userId;
    public String userName;
    /**
     * 24968
     */
    public String userCode;
    public String day;
    public List<Attend> data;
}
