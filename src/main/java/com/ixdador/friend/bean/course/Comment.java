package com.ixdador.friend.bean.course;

import com.ixdador.friend.bean.http.RichPagingBody;

/**
 * 评价标签查询的分页请求体
 */
public class Comment extends RichPagingBody<RequestObject> {
}
