package com.zenranex.sdk.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK工具类
 */
public class SDKTools {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 将JSON对象的每个键转成Map，值为其文本
	 */
	public static Map<String, String> getMapForJson(String jsonStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(jsonStr);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, json.getString(key));
			}
		} catch (Exception e) {
			JoySdkLogger.e("json解析错误:" + jsonStr);
		}
		return map;
	}
}
