/*
 * Builds an HttpRequest from URL, method, params and headers; LJZenranexPlugin posts through it
 * with null headers.
 */
package com.zenranex.sdk.http;

import java.util.Hashtable;

/**
 * 请求实体工厂基类
 */
public class BaseRequestFactory {

	public static HttpRequest createRequest(String url, String method, Hashtable<String, Object> params,
			Hashtable<String, String> headers) {
		return new HttpRequest(url, method, params, headers);
	}
}
