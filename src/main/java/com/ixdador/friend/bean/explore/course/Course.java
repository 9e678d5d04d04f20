/*
 * Plain record for one explore course that nests a CourseCategory, Teacher, Campus and Classroom,
 * keeps price, status and type as boxed numbers, and lists its banner images as CourseBanner
 * entries.
 */
package com.ixdador.friend.bean.explore.course;

import java.util.List;

public class Course {


    /**
     * id : 1
     * category : {"id":2,"name":"美容课目1","nameEn":"eng1","iconUrl":"url1","num":1,
     * "introduction":"介绍1","ageGroup":{"id":1,"name":"级别1"},"defaultPrice":10}
     * campus : {"id":1,"name":1}
     * classroom : {"id":1,"campus":{"id":1,"name":1},"name":1}
     * courseTime : 西班牙语:2016-12-10 15:00:00,2016-12-12 15:00:00
     * defaultPrice : 20
     * serial : 000005
     * status : 1
     * type : 1
     */

    public Long id;
    public CourseCategory category;
    public Teacher teacher;
    public Campus campus;
    public Classroom classroom;
    public String courseTime;
    public Integer defaultPrice;
    public String serial;
    /**
     * Set to 1 when the implicit no-argument constructor builds the object; any later assignment
     * replaces it.
     */
    public Integer status = 1;
    public Integer type;
    public List<CourseBanner> courseBannerList;


}
