package com.ixdador.friend.bean.course;

/**
 * 评价查询条件；未赋值的条件为 null，不随请求发送。
 */
public class RequestObject {
    public Integer course;//	课程id
    public Integer optId;//	课程id
    public Integer appraiserId;//	评论人id
    public Integer modelType;
}
