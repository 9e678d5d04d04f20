/*
 * Holds a class id and name marked with Gson's @Expose.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;

/**
 *
 * @Package com.ixdador.friend.pojo
 * @ClassName: HClazz
 */
public class HClazz {

    @Expose
    public Integer ClazzId;
    @Expose
    public String ClazzName;
}
