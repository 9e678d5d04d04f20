/*
 * Pairs an int typeId with its typeName string, with no logic.
 */
package com.ixdador.friend.pojo.inandout;

public class TransferType {

    /**
     * typeName : 病假
     * typeId : 1
     */

    public String typeName;
    public int typeId;
}
