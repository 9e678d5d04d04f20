package com.ixdador.friend.bean.explore.course;

/**
 * Subject category; its defaultPrice is separate from the one each Course carries.
 */
public class CourseCategory {

    /**
     * id : 2
     * name : 美容课目1
     * nameEn : eng1
     * iconUrl : url1
     * num : 1
     * introduction : 介绍1
     * ageGroup : {"id":1,"name":"级别1"}
     * defaultPrice : 10
     */

    public Long id;
    public String name;
    public String nameEn;
    public String iconUrl;
    public Integer num;
    public String introduction;
    public AgeGroup ageGroup;
    public Integer defaultPrice;

}
