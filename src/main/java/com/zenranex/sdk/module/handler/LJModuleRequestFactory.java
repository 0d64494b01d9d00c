/*
 * Builds the HttpRequest objects for the management-platform calls: server list, game init, crash
 * log, app monitoring, and the activation-code check and submit. Each static method gathers values
 * from LJSdkDataApi, stored preferences or device helpers into a parameter table and passes the
 * URL, HTTP method and that table to the inherited createRequest. The signed requests take an MD5
 * of the game key followed by other fields and the payload text, so a receiver can recompute it
 * from the same strings. Failures while filling parameters are caught, so a request is still
 * returned, possibly with fewer parameters.
 */
package com.zenranex.sdk.module.handler;

import android.content.Context;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.config.LJUrlConfig;
import com.zenranex.sdk.http.BaseRequestFactory;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;
import com.zenranex.sdk.utils.SysUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理平台请求实体工厂类
 *
 */
public class LJModuleRequestFactory extends BaseRequestFactory {

	/**
	 * 创建服务器列表请求
	 */
	public static HttpRequest createServerList() {
		
		// Appending a random number makes each request URL different, so an HTTP cache keyed on
		// the URL cannot serve an earlier list.
		return createRequest(LJUrlConfig.getServerListUrl()+"?v="+Math.random(), "GET", null, null);
	}
	
	
	
		/**
		 * 创建游戏初始化请求
		 */
		public static HttpRequest createInit() {
			
			// The game key only enters the signature and is never sent as a parameter; when a key
			// is absent from the SDK params, the getter yields an empty string.
			String gamekey=LJSdkDataApi.getInstance().getGameKey();
			String	gameid=LJSdkDataApi.getInstance().getGameID();
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			try {
				JSONObject log=new JSONObject();
				log.put("app", AppUtils.getPhoneInfo());
				log.put("ip", AppUtils.getIP(LJSDK.getInstance().getContext()));
				log.put("mac", AppUtils.getLocalMacAddressFromIp(LJSDK.getInstance().getContext()));
				JSONObject obj=new JSONObject();
				obj.put("log", log);
				obj.put("locale", Locale.getDefault().getLanguage());
				obj.put("version", "1000");
				obj.put("method","1");
				obj.put("channelid", LJSdkDataApi.getInstance().getChannelNumber());
				obj.put("appversion", LJSdkDataApi.getInstance().getAppversion());
				obj.put("devicetype", "2");
			
				
				params.put("appid", gameid);
				params.put("data", obj.toString());
				// The signature is the MD5 of key, id and data text joined with no separator; with
				// key "k", id "10" and data {"a":1}, the input is k10{"a":1}.
				params.put("sign", SysUtils.getMD5(gamekey + gameid + obj.toString()));
				
			} catch (Exception e) {
					e.printStackTrace();
			}
			
			// This is reached even after an exception above, so params may lack data or sign.
			return createRequest(LJUrlConfig.getUrl(),"POST", params, null);
		}

		/**
		 * 闪退信息上报
		 *
		 * @param context
		 * @param URL
		 * @param ex
		 * @param mobile
		 */
		public static HttpRequest createCrashLogRequest(Context context, String URL, String ex, Object mobile) {
			JoySdkLogger.d("ex："+ex);
			// Hashtable rejects null values, so a null mobile or stored value throws at that key.
			// The empty catch then lets the request go out with only the keys added before it.
			Hashtable<String, Object> obj = new Hashtable<String, Object>();
			try {
				obj.put("gameId",  SPUtils.getString(context, "gameId"));
				obj.put("sdkVersion",  SPUtils.getString(context,"sdkVersion"));
				obj.put("channel",  SPUtils.getString(context,"channel"));
				obj.put("uid",  SPUtils.getString(context,"userid"));
				obj.put("platform", "android");
				obj.put("mobile",mobile );
				obj.put("deviceid",   SPUtils.getString(context,"deviceId"));
				obj.put("appid",  SPUtils.getString(context,"appId"));
				obj.put("data", ex);
				obj.put("type","appInfo");
				// The pattern gives a 24-hour local timestamp in the device's default time zone.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				obj.put("time",simpleDateFormat.format(new Date()));
				JoySdkLogger.d("奔溃信息："+URL+"---"+obj.toString());

			} catch (Exception e) {
			}
			return createRequest(URL, "POST", obj, null);
		}
	/**
	 * 应用监控
	 */
	public static HttpRequest createAppRequest(String URL,String datastring) {
		Hashtable<String, Object> obj = new Hashtable<String, Object>();
		try {
			obj.put("mac", AppUtils.getLocalMacAddressFromIp(LJSDK.getInstance().getContext()));
			obj.put("data", datastring);
			obj.put("deviceid", AppUtils.getDeviceId(LJSDK.getInstance().getContext()));
			obj.put("type", "appInfo");
			// This is milliseconds, unlike the seconds used in the activation-code payloads below.
			obj.put("createTime", System.currentTimeMillis());

		} catch (Exception e) {
		}
		return createRequest(URL,"POST", obj, null);
	}


		/**
		 * 创建查询激活码有效性请求
		 */
	public static HttpRequest createCheckActivieRequest(String URL,String platformId,String VERSION) {
		JSONObject params = new JSONObject();
		try {
			params.put("PlatformId", platformId);
			params.put("Channel", LJSdkDataApi.getInstance().getChannelNumber());
			// Integer division drops the milliseconds, so 12,345 ms becomes 12.
			params.put("Time", System.currentTimeMillis() / 1000);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Hashtable<String, Object> obj = new Hashtable<String, Object>();
			try {
				obj.put("Version", VERSION);
				obj.put("GameId", LJSdkDataApi.getInstance().getGameID());
				obj.put("Data", SysUtils.getURLEncode(params.toString()));
				// Here the signature covers the plain JSON text, while Data carries its
				// URL-encoded form.
				String sign=SysUtils.getMD5(LJSdkDataApi.getInstance().getGameKey() + VERSION + params.toString());
				obj.put("sign", sign);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return createRequest(URL,"GET", obj, null);
	}
	
	
	
	
	/**
	 * 创建提交激活码有效性请求
	 */
public static HttpRequest createSubmitActivieCodeRequest(String URL,String platformId,String VERSION,String activeCode) {
	JSONObject params = new JSONObject();
	try {
		params.put("PlatformId", platformId);
		params.put("Channel", LJSdkDataApi.getInstance().getChannelNumber());
		params.put("Time", System.currentTimeMillis() / 1000);
		params.put("ActiveCode", activeCode);
		
	} catch (JSONException e) {
		e.printStackTrace();
	}
	Hashtable<String, Object> obj = new Hashtable<String, Object>();
	try {
		obj.put("Version", VERSION);
		obj.put("GameId", LJSdkDataApi.getInstance().getGameID());
		obj.put("Data", URLEncoder.encode(params.toString()));
		
		// Unlike the check request, this signature covers the URL-encoded JSON, the same string
		// sent as Data.
		String sign=SysUtils.getMD5(LJSdkDataApi.getInstance().getGameKey() + VERSION + URLEncoder.encode(params.toString()));
		obj.put("sign", sign);
		JoySdkLogger.d("TAG", " sign:"+sign);
	} catch (Exception e) {

		e.printStackTrace();
	}
	JoySdkLogger.d( " params:"+params);
	return createRequest(URL,"GET", obj, null);
}
}
