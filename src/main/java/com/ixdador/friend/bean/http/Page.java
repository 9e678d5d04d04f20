package com.ixdador.friend.bean.http;

/**
 * 分页结果：content 为本页数据，totalElements 为总条数。
 */
public class Page<T> {
    public T content;
    public int totalElements;
}
