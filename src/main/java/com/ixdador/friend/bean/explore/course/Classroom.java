/*
 * Plain holder for a classroom: its id, display name and the Campus it belongs to.
 */
package com.ixdador.friend.bean.explore.course;

public class Classroom {

    /**
     * id : 1
     * campus : {"id":1,"name":1}
     * name : 1
     */

    public Long id;
    public Campus campus;
    public String name;

}
