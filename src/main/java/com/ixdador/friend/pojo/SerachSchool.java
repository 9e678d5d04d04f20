package com.ixdador.friend.pojo;

import java.io.Serializable;
import java.util.List;

//	搜索学校返回json
public class SerachSchool implements Serializable {

    /**
     * The paging numbers are strings here, unlike the ints in RiskModel, so they must be parsed
     * before any arithmetic.
     */
    public String currentPage;//	当前页码
    public String pageSize;//	分页条数
    public String totalPage;//	总页数
    public String allRow;//	总行数
    public boolean hasPreviousPage;//	是否有前页
    public boolean hasNextPage;//	是否有后页
    public boolean isFirstPage;//	是否是首页
    public boolean isLastPage;//	是否是末页

    public List<School> list;//	学校列表

}
