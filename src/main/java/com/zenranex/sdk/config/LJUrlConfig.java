/*
 * Hands out the platform and server-list addresses, both read from LJSdkDataApi.
 */
package com.zenranex.sdk.config;

import com.zenranex.sdk.plugin.LJSdkDataApi;

/**
 * 平台地址配置
 */
public class LJUrlConfig {

	/** 平台地址，来自SDK配置的URL */
	public static String getUrl() {
		return LJSdkDataApi.getInstance().getUrl();
	}

	/** 服务器列表地址，来自初始化参数的server_url */
	public static String getServerListUrl() {
		return LJSdkDataApi.getInstance().getServerListUrl();
	}
}
