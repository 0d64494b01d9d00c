/*
 * Singleton that collects application proxies, activity callbacks and result listeners, and passes
 * SDK events on to them. The host application calls onAppAttachBaseContext first, which empties
 * every list, loads configuration and proxy classes through PluginFactory and builds the
 * HttpEngine. onAppCreate then notifies those proxies and starts the module layer. The main
 * activity calls init and forwards its lifecycle calls here. Result methods such as onInitResult
 * and onLoginResult update the plugin APIs before notifying every registered ILJSDKListener.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenranex.sdk.abstraction.IActivity;
import com.zenranex.sdk.abstraction.IApplication;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.callback.IModuleCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.plugin.LJModuleAPI;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJSharedAPI;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SDKParams;
import com.zenranex.sdk.utils.SDKTools;
import com.zenranex.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * SDK主入口类
 */
public class LJSDK {
	private static LJSDK instance;
	private Activity context;	//android的上下文需要手动传入
	private Application application;	//android的application提供全局变量
	private Bundle metaData;
	private SDKParams developInfo;//SDK的配置信息
	/**
	 * Built in onInitResult from the saved "config" JSON; stays null until an init succeeds and
	 * its response parses.
	 */
	private SDKParams sdkInitParams;		//SDK初始化返回的config信息
	/**
	 * Bound to the main looper, so runOnMainThread works from any thread even before an activity
	 * is set.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
 
	/**
	 * onAppAttachBaseContext and onDestroy empty these lists, so registration has to happen after
	 * those calls.
	 */
	private List<ILJSDKListener> listeners = new ArrayList<ILJSDKListener>();
	private List<IActivity> activityCallbacks = new ArrayList<IActivity>(1);
	private List<IApplication> applicationListeners = new ArrayList<IApplication>();

	private List<IModuleCallback> moudleCallbacks = new ArrayList<IModuleCallback>();
	
	public HttpEngine getHttpEngine() {
		return httpEngine;
	}

	private HttpEngine httpEngine;
	
	private LJSDK() {
	}

	public static LJSDK getInstance() {
		if (instance == null) {
			System.out.println("每次都初始化");
			instance = new LJSDK();
		}
		return instance;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}
	
	public SDKParams getSdkInitParams() {
		return sdkInitParams;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	/**
	 * Ignores null and any listener already present (compared with equals), so registering twice
	 * still yields one callback per event.
	 */
	public void setSDKListener(ILJSDKListener sdkListener) {
		if (!listeners.contains(sdkListener))
			if (sdkListener != null) {
				listeners.add(sdkListener);
			}
	}

	public void setActivityCallback(IActivity iAcitvity) {
		if (!activityCallbacks.contains(iAcitvity))
			if (iAcitvity != null) {
				activityCallbacks.add(iAcitvity);
			}
	}

	/**
	 * 主Activity调用，保存当前Activity并初始化模块
	 * 
	 * @param currentActivity
	 *            当前Activity
	 */
	public void init(Activity currentActivity) {
		// The activity is stored before onInit runs so that module code invoked there can reach it
		// through getContext.
		context = currentActivity;
		LJModuleAPI.getInstance().onInit();
	}

	/**
	 * 配置当前的Activity
	 */
	public void setActivity(Activity newActivity) {
		this.context = newActivity;
	}
	
	public void runOnMainThread(Runnable action){
		// The handler is created with the object, so the activity's runOnUiThread path is reached
		// only if it is null.
		if(mainThreadHandler!=null){
			mainThreadHandler.post(action);
		}else if(context!=null){
			context.runOnUiThread(action);
		}
	}
	

	public Activity getContext() {
		return context;
	}

	/**
	 * 获取Application的ApplicationContext
	 */
	public Context getApplicationContext() {
		// Throws NullPointerException if neither onAppAttachBaseContext nor onAppCreate has stored
		// the application yet.
		return application.getApplicationContext();
	}

	/**
	 * 获取全局的Application对象
	 */
	public Application getApplication(){
		return application;
	}
	
	/**
	 * Expects onAppAttachBaseContext to have run first; otherwise the proxy list is empty and no
	 * proxy receives onProxyCreate. Proxies are notified before LJModuleAPI.init, in list order.
	 */
	public void onAppCreate(Application application) {
		this.application = application;
		for (IApplication lis : applicationListeners) {
			lis.onProxyCreate(); 
		}
		LJModuleAPI.getInstance().init();
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;

		// The singleton keeps its lists across calls, so they are emptied before the proxies are
		// rebuilt from configuration.
		applicationListeners.clear();
		listeners.clear();
		moudleCallbacks.clear();
		activityCallbacks.clear();

		developInfo = PluginFactory.getInstance().getSDKParams(base);
		PluginFactory.getInstance().loadPluginInfo(base);
		metaData = PluginFactory.getInstance().getMetaData(base);
		List<String> applications = PluginFactory.getInstance().getApplications();		//获取配置的代理application类名
		JoySdkLogger.d("cfg文件内容："+developInfo);
		
		httpEngine=new HttpEngine();
		// The timeout is 30 * 1000 = 30000, set on a fresh engine at each attach; getHttpEngine
		// hands out this engine.
		httpEngine.setTimeout(30 * 1000);

		if (applications != null && applications.size() > 0) {
			for (String proxy :applications ) {
				// Blank entries in the proxy class list are skipped; a class that can't be loaded
				// yields null and is left out too.
				if(TextUtils.isEmpty(proxy)){
					continue;
				}
				Log.d("LJSDK", "add a new application listener:" + proxy);
				IApplication applicationListener = newApplicationInstance(application, proxy);
				if (applicationListener != null) {
					applicationListeners.add(applicationListener);
				}	
			}
		}
		for (IApplication lis : applicationListeners) {
			lis.onProxyAttachBaseContext(base);
		}

	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		for (IApplication lis : applicationListeners) {
			lis.onProxyConfigurationChanged(newConfig); 
		}

	}

	private IApplication newApplicationInstance(Application app, String className) {
		if (className == null || SDKTools.isNullOrEmpty(className)) {
			return null;
		}
		IApplication proxyApp = null;
		// 以"."开头的类名相对于应用包名
		className = className.startsWith(".") ? application.getPackageName() + className : className;

		// Needs a public no-argument constructor; lookup or construction failures are printed and
		// null is returned.
		try {
			Class<?> proxyClass = Class.forName(className);
			proxyApp = (IApplication) proxyClass.newInstance();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return proxyApp;
	}

	public void onInitResult(Boolean isSuccess, Object info) {
		// On success the response's "config" string is saved under the key "config" and read back
		// into sdkInitParams. A parse error is swallowed, and the module monitor and the user, pay
		// and share APIs are still initialized.
		if (isSuccess) {
			try {
				SPUtils.saveString("config", new JSONObject(info.toString()).getString("config"));//保存返回来的config信息
				sdkInitParams=new SDKParams(SDKTools.getMapForJson(SPUtils.getString("config")));
				System.out.println("sdkInitParams:" + sdkInitParams);
			} catch (Exception e) {
				
			}
			LJModuleAPI.getInstance().onAppMonitor();

			LJUserAPI.getInstance().init();
			LJPayAPI.getInstance().init();
			LJSharedAPI.getInstance().init();
		}
		// Listeners are told in every case, with the same success flag and info object.
		for (ILJSDKListener lis : listeners) {
			lis.onInitResult(isSuccess, info);
		}
	}

	public void getServerList(ServerListCallback callback) {
		LJModuleAPI.getInstance().onServerList(callback);
	}

	/**
	 * 登录结果回调；开启激活码开关时先走激活码流程再通知监听者
	 */
	public void onLoginResult(final Object result, final String msg) {
		System.out.println("登陆结果回调---locojoy登陆:" + result);
		try {
			// Only a code of "1" stores the result as the channel result; other codes still reach
			// listeners.
			String code = new JSONObject(result.toString()).getString("code");
			if ("1".equals(code)) {
				LJUserAPI.getInstance().setChannelResult(result);
			}
			// With the activation switch on, listeners are called from the activation callback,
			// whatever Boolean it reports. The early return keeps them from being notified twice.
			if (LJSdkDataApi.getInstance().isActiveSwitch()) {
				LJModuleAPI.getInstance().onActivationCode(new ActivieCodeCallback() {

					@Override
					public void onCallback(Boolean isActivieCode) {
						for (ILJSDKListener lis : listeners) {
							lis.onLoginResult(result, msg);
						}
					}
				});
				return;
			}
		} catch (Exception e1) {
		}
		// Also reached when the result is null or isn't JSON with a "code" field; the exception
		// skips the activation flow and listeners get the raw result.
		for (ILJSDKListener lis : listeners) {
			lis.onLoginResult(result, msg);
		}
	}

	public void onBindResult(Object result, String msg) {
		for (ILJSDKListener lis : listeners) {
			lis.onBindResult(result, msg);
		}
	}

	public void onSwitchAccount() {
		for (ILJSDKListener lis : listeners) {
			lis.onSwitchAccount();
		}
	}

	public void onSwitchAccount(Object result) {
		for (ILJSDKListener lis : listeners) {
			lis.onSwitchAccount(result);
		}
	}

	public void onLogout() {
		// The channel result is reset to an empty string before listeners hear of the logout.
		LJUserAPI.getInstance().setChannelResult("");
		for (ILJSDKListener lis : listeners) {
			lis.onLogout();
		}
	}

	public void onPayResult(Boolean isSuccess, int payType, Object msg) {
		for (ILJSDKListener lis : listeners) {
			lis.onPayResult(isSuccess, payType, msg);
		}
	}

	public void onShare(Boolean isSuccess, String msg, Object info) {
		for (ILJSDKListener lis : listeners) {
			lis.onShare(isSuccess, msg, info);
		}
	}

	public void onGetMsg(Boolean isSuccess, String msg, Object info) {
		for (ILJSDKListener lis : listeners) {
			lis.onGetMsg(isSuccess, msg, info);
		}
	}

	/**
	 * 以下方法将Activity的生命周期事件转发给已注册的IActivity回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each forwarder below calls the callbacks in registration order; with none registered it
		// does nothing.
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onBackPressed() {
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onBackPressed();
			}
		}
	}

	public void onCreate() {
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onCreate();
			}
		}
	}

	public void onStart() {
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onStart();
			}
		}
	}

	public void onPause() {
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onPause();
			}
		}
	}

	public void onResume() {
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onResume();
			}
		}
	}

	public void onNewIntent(Intent newIntent) {
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onNewIntent(newIntent);
			}
		}
	}

	public void onStop() {
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onStop();
			}
		}
	}

	public void onDestroy() {
		
		// Callbacks get onDestroy before the lists are emptied. Afterwards every listener,
		// activity callback and application proxy has to be registered again to receive events.
		if(activityCallbacks != null){
			for (IActivity activity : activityCallbacks) {
				activity.onDestroy();
			}
		}

		if(activityCallbacks != null){
			activityCallbacks.clear();
		}
		
		if(listeners != null){
			listeners.clear();
		}
		
		if(applicationListeners != null){
			applicationListeners.clear();
		}
		
		if(moudleCallbacks != null){
			moudleCallbacks.clear();
		}
		
	}

	public void onRestart() {
		if (activityCallbacks != null) {
			for (IActivity activity : activityCallbacks) {
				activity.onRestart();
			}
		}
	}

}
