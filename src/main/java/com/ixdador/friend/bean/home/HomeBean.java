/*
 * Home screen payload grouping five lists: banners, messages, hot courses, courses and venues (the
 * exploratorium list).
 */
package com.ixdador.friend.bean.home;

import com.ixdador.friend.bean.explore.Venue;

import java.util.List;

/**
 * 首页数据：轮播图、消息、热门课程、课程、场馆
 */
public class HomeBean {
    public List<HomeBanner> bannerList;
    public List<Messages> messagesList;
    public List<HotCourse> hotCourseList;
    public List<HomeCourse> courseList;
    public List<Venue> exploratoriumList;
}
