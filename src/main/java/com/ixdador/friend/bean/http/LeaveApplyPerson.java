/*
 * Generic carrier whose only field, childrenList, holds a payload of caller-chosen type.
 */
package com.ixdador.friend.bean.http;

/**
 * 类描述：请假申请
 */
public class LeaveApplyPerson<T> {
    public T childrenList;
}
