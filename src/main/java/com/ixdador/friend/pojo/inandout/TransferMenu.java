package com.ixdador.friend.pojo.inandout;

import java.io.Serializable;

public class TransferMenu implements Serializable {

    /**
     * roleCode : SCHOOL_PRINCIPAL
     * name : 陪读证明
     * menuId : s10117
     */

    public String roleCode;
    /**
     * roleCode and menuId are string codes, as in the sample.
     */
    public String name;
    public String menuId;
}
