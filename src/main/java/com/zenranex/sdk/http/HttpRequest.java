package com.zenranex.sdk.http;

import java.util.Hashtable;

/**
 * HTTP请求实体
 */
public class HttpRequest {

	private String url;
	private String method;
	private Hashtable<String, Object> params;
	private Hashtable<String, String> headers;

	public HttpRequest(String url, String method, Hashtable<String, Object> params, Hashtable<String, String> headers) {
		this.url = url;
		this.method = method;
		this.params = params;
		this.headers = headers;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public Hashtable<String, Object> getParams() {
		return params;
	}

	public Hashtable<String, String> getHeaders() {
		return headers;
	}

	@Override
	public String toString() {
		return method + " " + url + " " + params;
	}
}
