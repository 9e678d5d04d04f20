/*
 * Holds describe, termName and date strings; toString yields termName alone.
 */
package com.ixdador.friend.pojo.attend;

public class AttendTerm {
    /**
     * date : 2014-04-17 00:00:00
     * describe : 2014/2015学年第一学期
     * termName : 2014/2015-1
     */
    public String describe;
    public String termName;
    public String date;

    /**
     * Anything that shows this object through toString prints termName, or null if it was never
     * set.
     */
    @Override
    public String toString() {
        return termName;
    }
}
