package com.ixdador.friend.pojo.attend;

import com.ixdador.friend.pojo.Userbase;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable {

    /**
     * unusual_percentage : 0.0
     * leave : 0
     * schedule_name : 语文
     * isAttendance : 1
     * department_id : 1206
     * create_date : 2017-06-23 16:50:32
     * status_name :
     * user_id : 401955
     * leader_name :
     * scheduleType : 1
     * late : 0
     * absenteeism : 0
     * status : 1
     * user_list : [{"id":401955}]
     * user : {"id":401955}
     * department_name : 高二.19级.1班
     * usual : 班长未提交
     * usual_percentage : 0.0
     */
    public float unusualPercentage;
    public int leave;
    public String scheduleName;
    /**
     * 是否为校园管理部门  1 为校园管理部门  0 非校园管理部门
     */
    public int isAttendance;
    /**
     * departmentId and userId are ints here, unlike the string ids in AttendanceDepart.
     */
    public int departmentId;
    public String createDate;
    public String statusName;
    public int userId;
    public String leaderName;
    /**
     * 1 任课老师 2 班长 3 勤务委员
     */
    public int scheduleType;
    public String userName;
    public int late;
    public int absenteeism;
    /**
     * 0：学校1：校长2：教育处3：政教处4：年级长5：团委6：班主任7：班长8：勤务委员9：课程经理10：任课老师11：学生12：校园管理11：学生
     */
    public int status;
    /**
     * user and userList hold Userbase objects. The sample shows only an id in each.
     */
    public Userbase user;
    /**
     * department_name : 高一.19级.1班
     */

    public String departmentName;
    /**
     * 请假的话 为请假的类型  班长和勤务平均不为空  为空提示班长未提交
     * 课程经理与任课老师的出勤状态
     */
    public String usual;
    /**
     * Both percentages are floats here, for example 0.0, not strings as in AttendanceDepart.
     */
    public float usualPercentage;
    public List<Userbase> userList;
}
