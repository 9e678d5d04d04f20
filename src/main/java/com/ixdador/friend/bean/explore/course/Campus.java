/*
 * Plain holder for a campus record: a numeric id and a display name.
 */
package com.ixdador.friend.bean.explore.course;

public class Campus {


    /**
     * id : 1
     * name : 2号馆
     */

    public Long id;
    public String name;

}
