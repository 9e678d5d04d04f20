/*
 * One schedule entry that links a date and begin and end times to a time slot, post, place and
 * user by id, along with their names.
 */
package com.ixdador.friend.pojo.patrol;

public class PatrolScheduleDeatil {
    public Integer id;
    public String date;
    public Integer weekId;
    public String beginTime;
    public String endTime;
    public Integer timeId;
    public Integer postId;
    public Integer placeId;
    public Integer userId;
    public String userName;
    public Integer userType;
    public Integer relationId;
    public String createTime;
    public String postName;
    public String placeName;
}
