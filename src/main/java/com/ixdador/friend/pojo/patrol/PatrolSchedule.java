/*
 * Schedule data made of a list of posts and a list of time slots.
 */
package com.ixdador.friend.pojo.patrol;

import java.util.List;

public class PatrolSchedule {
    //岗位
    public List<PatrolPost> postList;
    //时间
    public List<PatrolScheduleTime> timeList;
}
