/*
 * Plain record tying one banner image URL to a course id.
 */
package com.ixdador.friend.bean.explore.course;

public class CourseBanner {

    /**
     * id : 1
     * courseId : 1
     * bannerUrl : aaaa
     */

    public Long id;
    public Long courseId;
    public String bannerUrl;


}
