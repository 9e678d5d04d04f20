/*
 * Plain holder of a result string, a numeric id and a message, with no Parcel support.
 */
package com.ixdador.friend.bean.explore;

public class TicketOrder {
    public String result;
    public long id;
    public String msg;
}
