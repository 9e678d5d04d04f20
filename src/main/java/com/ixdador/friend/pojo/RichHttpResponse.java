/*
 * Generic response extending KingsHttpResponse with the same T. It adds a code, result text and
 * typed payload, all marked @Expose.
 */
package com.ixdador.friend.pojo;

import com.google.gson.annotations.Expose;
import com.ixdador.friend.bean.KingsHttpResponse;

/** http响应公共部分 */
@SuppressWarnings("serial")
public class RichHttpResponse<T> extends KingsHttpResponse<T> {
	@Expose
	public int ResponseCode;
	@Expose
	public String ResponseResult;
	@Expose
	public T ResponseObject;
}
