/*
 * Paging request body where page defaults to 1 and pageSize to 10, alongside a typed
 * RequestObject.
 */
package com.ixdador.friend.bean.http;

public class RichPagingBody<T> {
    public int page = 1;
    public int pageSize = 10;
    public T RequestObject;
}
