/*
 * Serializable department row that keeps every field as a String, ids, flags, dates and
 * percentages included, unlike Department, which holds similar values as int and float. Callers
 * must parse departmentId, gradeId or the percentages before comparing or computing, and handle
 * null for any value left unset.
 */
package com.ixdador.friend.pojo.attend;

import java.io.Serializable;

public class AttendanceDepart implements Serializable {
    //        "leader_name": "",
//                "delete_status": 1,
//                "delete_time": "",
//                "is_attendance": 0,
//                "leader_id": "",
//                "schedule_name": "测试",
//                "grade_id": 16683,
//                "usual_percentage": "0.00",
//                "create_date": "2017-03-17",
//                "unusual_percentage": "0.00",
//                "department_id": 56785,
//                "grade_name": "测试",
//                "status_name": "",
//                "schedule_type": 4
    public String leaderName;
    /**
     * Text, not a number, so compare it with String.equals rather than == or an int.
     */
    public String isAttendance;
    public String leaderId;
    public String gradeId;
    public String usualPercentage;
    public String createDate;
    public String unusualPercentage;
    public String departmentId;
    public String statusName;
    public String scheduleName;
    public String gradeName;
    public String departmentName;
    public String scheduleType; //1 任课老师 2 班长 3 勤务委员
    public String usual;

}
