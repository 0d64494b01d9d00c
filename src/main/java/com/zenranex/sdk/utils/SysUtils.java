package com.zenranex.sdk.utils;

import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * 系统工具：MD5与URL编码
 */
public class SysUtils {

	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			JoySdkLogger.e("MD5失败:" + e);
			return "";
		}
	}

	public static String getURLEncode(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}
}
