package com.ixdador.friend.bean.explore.course;

/**
 * Age band referenced by CourseCategory.ageGroup; fields match the sample keys below.
 */
public class AgeGroup {

    /**
     * id : 1
     * name : Baby1
     * code : 001
     */

    public Long id;
    public String name;
    public String code;

}
