/*
 * Pairs a post id and name with its patrol place and schedule detail.
 */
package com.ixdador.friend.pojo.patrol;

/**
 * describe：巡更岗   V
 */
public class PatrolPost {
    public Integer id;
    public String name;
    public PatrolPlace place;
    public PatrolScheduleDeatil deatil;
}
