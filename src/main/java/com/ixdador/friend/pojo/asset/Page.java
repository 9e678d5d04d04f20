/*
 * Generic wrapper that exposes one page of items of type T as a read-only list.
 */
package com.ixdador.friend.pojo.asset;

import java.util.List;

/**
 * 分页数据（智慧校园接口）
 */
public class Page<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
