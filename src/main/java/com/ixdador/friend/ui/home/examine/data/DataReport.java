/*
 * Serializable so that a whole report can travel as the "dataReport" Intent extra that ExamineAty
 * reads. The temperature field is text from which digits are parsed, while spirit, oralCavity and
 * surface each hold item labels joined by the separator that ExamineAty.stringToMap splits on.
 */
package com.ixdador.friend.ui.home.examine.data;

import java.io.Serializable;

public class DataReport implements Serializable {
    /**
     * 日期时间
     */
    public String createTime;
    public String cardCode;
    /**
     * 姓名
     */
    public String name;
    /**
     * 家长姓名
     */
    public String parentName;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 晨检异常
     */
    public int state;
    /**
     * 班级
     */
    public String clazzName;
    /**
     * 主班老师
     */
    public String leaderName;
    /**
     * 体温
     */
    public String temperature;
    /**
     * 精神状态
     */
    public String spirit;
    /**
     * 口腔卫生
     */
    public String oralCavity;
    /**
     * 表面
     */
    public String surface;
    public int teacherId;
    public String teacherCardCode;
    public String teacherName;
    public String teacherHeadImgUrl;
    public String teacherPhone;
    public String studentHeadImgUrl;
   
    
    
    
	
    
}
