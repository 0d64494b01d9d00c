package com.zenranex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenranex.sdk.LJSDK;

/**
 * SharedPreferences存取
 */
public class SPUtils {

	private static final String FILE_NAME = "zenranex_sdk";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(String key, String value) {
		getPreferences(LJSDK.getInstance().getApplicationContext()).edit().putString(key, value).commit();
	}

	public static String getString(String key) {
		return getString(LJSDK.getInstance().getApplicationContext(), key);
	}

	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}
}
