/*
 * Groups patrol types under one status code and its display name.
 */
package com.ixdador.friend.pojo.patrol;

import java.util.List;

public class PatrolTypeObject {
    public String status;
    public String statusName;
    public List<PatrolType> patrolTypeDeatilList;
}
