/*
 * A dated time slot with week id, begin and end times, and its posts.
 */
package com.ixdador.friend.pojo.patrol;

import java.util.List;

public class PatrolScheduleTime {
    public Integer id;
    public String date;
    public Integer weekId;
    public String beginTime;
    public String endTime;
    public List<PatrolPost> postList;
}
