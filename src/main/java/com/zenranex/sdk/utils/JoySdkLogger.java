package com.zenranex.sdk.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class JoySdkLogger {

	private static final String TAG = "JoySdk";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void e(String msg) {
		Log.e(TAG, "" + msg);
	}
}
