/*
 * Generic response envelope holding a numeric code, a result text and a typed payload.
 */
package com.ixdador.friend.bean;

public class KingsHttpResponse<T>{
    public int responseCode;
    public String responseResult;
    public T responseObject;
}
