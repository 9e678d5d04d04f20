/*
 * Pairs a time string with a list of HistroyRecod entries.
 */
package com.ixdador.friend.pojo.inandout;

import java.util.List;

public class Histroy {
    public String time;
    public List<HistroyRecod> list;
}
