/*
 * A singleton view over two parameter sets: the developer SDKParams captured once at construction,
 * and the init params re-read from LJSDK on each call. The string getters return the value for
 * their key, or an empty string when the set or key is missing. The switch getters treat only "1"
 * as on. It also holds the login-or-switch mode that callers set.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.utils.SDKParams;

/**
 * sdk业务需求信息类
 *
 */

public class LJSdkDataApi {


	public static final String SWITCH_TYPE = "swith";
	public static final String LOGIN_TYPE = "login";

	private static LJSdkDataApi instance;
	/**
	 * This holds whatever the setter last received (LJUserAPI passes LOGIN_TYPE or SWITCH_TYPE)
	 * and is null until first set.
	 */
	private String mLoginOrSwithType;

	private SDKParams developInfo;

	public static LJSdkDataApi getInstance() {
		if (instance == null) {
			instance = new LJSdkDataApi();
		}
		return instance;
	}

	private LJSdkDataApi() {
		// This is captured once; if LJSDK has no params at the first getInstance, every
		// developInfo getter returns its default for the life of the singleton.
		developInfo = LJSDK.getInstance().getSDKParams();
	}

	/**
	 *  是否测试模式
	 **/
	public Boolean isTest() {

		// Only the exact string "true" means test mode when the key exists, so "TRUE" or "1" give
		// false.
		if (developInfo != null && developInfo.contains("isTest")) {
			String test = developInfo.getString("isTest");
			if ("true".equals(test))
				return true;
			else
				return false;
		}
		// A missing params set or key defaults to test mode.
		return true;

	}

    /**
     * 获取渠道号
     */
	public String getChannelNumber(){
		
		if(developInfo!=null && developInfo.contains("channel_number")){
			return developInfo.getString("channel_number");
		}	
		return "";
	}
	/**
	 * 获取渠道名称
	 */
	public String getChannelName() {
		if (developInfo != null && developInfo.contains("channel_name")) {
			return developInfo.getString("channel_name");
		}
		return "";
	}
	
	/**
	 * 获取游戏的appid
	 */
	public String getGameID(){
		   if (developInfo != null && developInfo.contains("ld_game_id")) {
		   return developInfo.getString("ld_game_id");
		   }
		   return "";
	} 

	/**
	 * 获取游戏的gamekey
	 */
	public String getGameKey(){
		   if (developInfo != null && developInfo.contains("ld_game_key")) {
		   return developInfo.getString("ld_game_key");
		   }
		   return "";
	} 
	
	/**
	 * 获取横竖屏方向
	 */
	public String getScreenDirection(){
		if(developInfo != null && developInfo.contains("orientation")){
			return developInfo.getString("orientation");
		}
		
		return "";
	}
	
    /**
     * 获取sdk 版本号
     */
	public String getSDKVersionCode(){
		if (developInfo != null && developInfo.contains("SDK_VERSION")) {
			return developInfo.getString("SDK_VERSION");
			}
			return "";

	}


	public String getAppversion(){
		if (developInfo != null && developInfo.contains("appversion")) {
			return developInfo.getString("appversion");
		}
		return "";

	}
	/**
	 * 获取app url域名
	 */
	public String getUrl(){
		if (developInfo != null && developInfo.contains("URL")) {
			return developInfo.getString("URL");
		}
		return "";


	}

	/*************管理平台相关*****************/
	public Boolean isDataSwitch(){
		return getSwitch("data_switch");
	}

	public Boolean isAppSwitch(){
		return getSwitch("app_switch");
	}
	
	public Boolean isLogSwitch(){
		return getSwitch("log_switch");
	}
	
	public Boolean isServerSwitch(){
		return getSwitch("server_switch");
	}
	
	public Boolean isActiveSwitch(){
		return getSwitch("active_switch");
	}

	public String getActiveUrl(){
		// Unlike developInfo, the init params are fetched anew on each call, so values loaded
		// later are seen here.
		SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
		if(sdkInitParams!=null && sdkInitParams.contains("active_url")){
			return sdkInitParams.getString("active_url");
		}
		return "";
	}
	/**请求激活码服务地址*/
	public String getActiveApiUrl(){
		SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
		if(sdkInitParams!=null && sdkInitParams.contains("active_api_url")){
			return sdkInitParams.getString("active_api_url");
		}
		return "";
	}
	/**请求激活码服务版本*/
	public String getActiveApiVersion(){
		SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
		if(sdkInitParams!=null && sdkInitParams.contains("active_api_version")){
			return sdkInitParams.getString("active_api_version");
		}
		return "";
	}
	
	/**日志地址*/
	public String getLogUrl(){
		SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
		if(sdkInitParams!=null && sdkInitParams.contains("log_url")){
			return sdkInitParams.getString("log_url");
		}
		return "";
	}

	/**获取服务器列表地址*/
	public String getServerListUrl(){
		SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
		if(sdkInitParams!=null && sdkInitParams.contains("server_url")){
			return sdkInitParams.getString("server_url");
		}
		return "";
	}

	/**获取应用数据相关地址*/
	public String getAppDataUrl(){
		SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
		if(sdkInitParams!=null && sdkInitParams.contains("data_url")){
			return sdkInitParams.getString("data_url");
		}
		return "";
	}

	public void setLoginOrSwithType(String type) {
		this.mLoginOrSwithType = type;
	}

	public String getLoginOrSwithType() {
		return mLoginOrSwithType;
	}

	
	/**
	 * Only a present key whose value is exactly "1" gives true; for example, "true" or "0" both
	 * return false.
	 */
	private Boolean getSwitch(String swit){
		
		SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
		try{
		if(sdkInitParams!=null && sdkInitParams.contains(swit)){
			if("1".equals(sdkInitParams.getString(swit))){
			return true;
			}else{
				return false;
			}				
		}else{
			// This runs when the key is absent; if the params set itself is null, getString
			// throws, and the empty catch falls through to the final false.
			System.out.println("getSwitch:"+sdkInitParams.getString(swit));						
		}
		
		}catch(Exception e){
			
		}
		// This is reached for an absent key or an exception, never when the key was present.
		System.out.println("初始化列表失败:"+swit);
		return false;
	}
}
