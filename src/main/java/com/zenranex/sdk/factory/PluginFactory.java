/*
 * Reads two asset files and builds plugins by class name. developer_config.properties becomes
 * SDKParams, and plugin_config.json gives one class name and a method list per plugin type, plus
 * proxy application class names. initPlugin(int), isSupportMethod and getApplications only read
 * the maps that loadPluginInfo fills, so it must run first. initPlugin(String) can also be called
 * on its own, as LJZenranexPay does for payment classes.
 */
package com.zenranex.sdk.factory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SDKParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件工厂：读取assets中的SDK配置和插件列表，按类名创建插件
 */
public class PluginFactory {

	public static final int PLUGIN_TYPE_USER = 1;
	public static final int PLUGIN_TYPE_PAY = 2;
	public static final int PLUGIN_TYPE_SHARE = 3;

	private static final String DEVELOPER_CONFIG = "developer_config.properties";
	private static final String PLUGIN_CONFIG = "plugin_config.json";

	private static PluginFactory instance;

	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();
	private Map<Integer, List<String>> supportedMethods = new HashMap<Integer, List<String>>();
	private List<String> applications = new ArrayList<String>();

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * 读取SDK配置，读取失败时为空配置
	 */
	public SDKParams getSDKParams(Context context) {
		Map<String, String> configs = new HashMap<String, String>();
		try {
			Properties properties = new Properties();
			InputStream in = context.getAssets().open(DEVELOPER_CONFIG);
			properties.load(in);
			in.close();
			for (String key : properties.stringPropertyNames()) {
				configs.put(key, properties.getProperty(key));
			}
		} catch (Exception e) {
			JoySdkLogger.e("读取" + DEVELOPER_CONFIG + "失败:" + e);
		}
		return new SDKParams(configs);
	}

	/**
	 * 读取插件列表：每类插件的类名和支持的方法，以及代理application类名
	 */
	public void loadPluginInfo(Context context) {
		// Clearing first means a reload never mixes old and new entries; if parsing fails
		// part-way, the entries read before the failure stay.
		supportedPlugins.clear();
		supportedMethods.clear();
		applications.clear();
		try {
			InputStream in = context.getAssets().open(PLUGIN_CONFIG);
			byte[] data = new byte[in.available()];
			in.read(data);
			in.close();
			JSONObject config = new JSONObject(new String(data, "UTF-8"));
			// "applications" is optional, but a missing "plugins" array throws and leaves no
			// plugins.
			JSONArray proxies = config.optJSONArray("applications");
			for (int i = 0; proxies != null && i < proxies.length(); i++) {
				applications.add(proxies.optString(i));
			}
			JSONArray plugins = config.getJSONArray("plugins");
			for (int i = 0; i < plugins.length(); i++) {
				JSONObject plugin = plugins.getJSONObject(i);
				int type = plugin.getInt("type");
				// A later entry with the same type replaces the earlier one.
				supportedPlugins.put(type, plugin.getString("name"));
				// "login|pay" gives ["login","pay"]; a missing supportMethods gives [""], so no
				// real method name matches.
				supportedMethods.put(type, Arrays.asList(plugin.optString("supportMethods").split("\\|")));
			}
		} catch (Exception e) {
			JoySdkLogger.e("读取" + PLUGIN_CONFIG + "失败:" + e);
		}
	}

	public List<String> getApplications() {
		return applications;
	}

	public Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (Exception e) {
			// Returns null when the package info can't be read, so callers must check.
			return null;
		}
	}

	public boolean isSupportMethod(int type, String method) {
		List<String> methods = supportedMethods.get(type);
		// An unknown type answers false.
		return methods != null && methods.contains(method);
	}

	public Object initPlugin(int type) {
		String className = supportedPlugins.get(type);
		if (className == null) {
			JoySdkLogger.d("插件列表中没有类型为" + type + "的插件");
			return null;
		}
		return initPlugin(className);
	}

	/**
	 * 按类名创建插件，有Activity参数构造方法的插件传入当前Activity
	 */
	public Object initPlugin(String className) {
		try {
			Class<?> clazz = Class.forName(className);
			try {
				// Plugins with an Activity constructor get LJSDK's current context; the rest fall
				// back to the no-argument constructor.
				return clazz.getConstructor(Activity.class).newInstance(LJSDK.getInstance().getContext());
			} catch (NoSuchMethodException e) {
				return clazz.newInstance();
			}
		} catch (Exception e) {
			// Any other failure, including a class that can't be found, is logged and gives null.
			JoySdkLogger.e("插件" + className + "创建失败:" + e);
			return null;
		}
	}
}
