/*
 * Generic carrier whose only field, users, holds a payload of caller-chosen type.
 */
package com.ixdador.friend.bean.http;

/**
 * 类描述：请假审批
 */
public class LeaveAuditPerson<T> {
    public T users;

}
