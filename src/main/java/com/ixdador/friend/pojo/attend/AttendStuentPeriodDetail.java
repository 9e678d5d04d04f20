/*
 * Serializable per-user row with leave and late as ints, while both percentages stay strings that
 * must be parsed before any arithmetic.
 */
package com.ixdador.friend.pojo.attend;

import java.io.Serializable;

public class AttendStuentPeriodDetail implements Serializable{

    /**
     * userId : 402976
     * usualPercentage : 0.0
     * unusualPercentage : 100.0
     * leave : 0
     * late : 0
     */

    public String userId;
    public String userName;
    public int leave;
    public int late;
    public String unusualPercentage;
    public String usualPercentage;
}
