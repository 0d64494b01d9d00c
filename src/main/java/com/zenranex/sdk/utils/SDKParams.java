package com.zenranex.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK配置参数
 */
public class SDKParams {

	private Map<String, String> configs;

	public SDKParams(Map<String, String> configs) {
		this.configs = configs == null ? new HashMap<String, String>() : configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.get(key);
	}

	@Override
	public String toString() {
		return configs.toString();
	}
}
