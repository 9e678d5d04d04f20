/*
 * Holds a time, a name and an int type, with no logic.
 */
package com.ixdador.friend.pojo.inandout;

public class HistroyRecod {
    public String time;
    public String name;
    public int type;
}
