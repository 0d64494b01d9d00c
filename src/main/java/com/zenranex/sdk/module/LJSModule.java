package com.zenranex.sdk.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zenranex_activecode.R;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.abstraction.IModule;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理平台模块：SDK初始化、服务器列表、应用监控、闪退上报、激活码
 */
public class LJSModule implements IModule {

	private static final int CRASH_SEND_WAIT = 10 * 1000;

	private HttpEngine getHttpEngine() {
		return LJSDK.getInstance().getHttpEngine();
	}

	@Override
	public void onInit() {
		getHttpEngine().execute(LJModuleRequestFactory.createInit(), new HttpEngine.HttpCallback() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if ("1".equals(json.optString("code"))) {
						LJSDK.getInstance().onInitResult(true, result);
					} else {
						LJSDK.getInstance().onInitResult(false, json.optString("message"));
					}
				} catch (Exception e) {
					onFailure(e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				LJSDK.getInstance().onInitResult(false, "" + e.getMessage());
			}
		});
	}

	@Override
	public void onServerList(final ServerListCallback callback) {
		getHttpEngine().execute(LJModuleRequestFactory.createServerList(), new HttpEngine.HttpCallback() {

			@Override
			public void onSuccess(String result) {
				callback.onServerList(true, result);
			}

			@Override
			public void onFailure(Exception e) {
				callback.onServerList(false, "" + e.getMessage());
			}
		});
	}

	/**
	 * 上报设备上已安装的应用（包名、名称、版本）
	 */
	@Override
	public void onAppMonitor() {
		Context context = LJSDK.getInstance().getApplicationContext();
		JSONArray apps = new JSONArray();
		try {
			for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
				JSONObject app = new JSONObject();
				app.put("package", info.packageName);
				app.put("version", info.versionName);
				app.put("name", info.applicationInfo == null ? ""
						: "" + info.applicationInfo.loadLabel(context.getPackageManager()));
				apps.put(app);
			}
		} catch (Exception e) {
			JoySdkLogger.e("应用列表获取失败:" + e);
		}
		getHttpEngine().execute(LJModuleRequestFactory.createAppRequest(LJSdkDataApi.getInstance().getAppDataUrl(), apps.toString()),
				new HttpEngine.HttpCallback() {

					@Override
					public void onSuccess(String result) {
						JoySdkLogger.d("应用监控上报成功");
					}

					@Override
					public void onFailure(Exception e) {
						JoySdkLogger.e("应用监控上报失败:" + e);
					}
				});
	}

	/**
	 * 捕获未处理的异常：日志开关打开时上报到log_url，再交给原来的处理者
	 */
	@Override
	public void onCrash() {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				if (LJSdkDataApi.getInstance().isLogSwitch()) {
					sendCrash(ex);
				}
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	private void sendCrash(Throwable ex) {
		Context context = LJSDK.getInstance().getApplicationContext();
		SPUtils.saveString("gameId", LJSdkDataApi.getInstance().getGameID());
		SPUtils.saveString("sdkVersion", LJSdkDataApi.getInstance().getSDKVersionCode());
		SPUtils.saveString("channel", LJSdkDataApi.getInstance().getChannelNumber());
		SPUtils.saveString("userid", LJUserAPI.getInstance().getUserId());
		SPUtils.saveString("deviceId", AppUtils.getDeviceId(context));
		SPUtils.saveString("appId", context.getPackageName());
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		final HttpRequest request = LJModuleRequestFactory.createCrashLogRequest(context, LJSdkDataApi.getInstance().getLogUrl(),
				trace.toString(), AppUtils.getPhoneInfo());
		// Sent from its own thread, since the crash may be on the main thread.
		Thread sender = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					getHttpEngine().send(request);
				} catch (Exception e) {
					JoySdkLogger.e("闪退上报失败:" + e);
				}
			}
		});
		sender.start();
		try {
			sender.join(CRASH_SEND_WAIT);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onCustomerServiceFunction() {
	}

	/**
	 * 查询登录账号是否已激活，未激活时弹出激活码框
	 */
	@Override
	public void onActivationCode(final ActivieCodeCallback callback) {
		final String platformId = LJUserAPI.getInstance().getUserId();
		HttpRequest request = LJModuleRequestFactory.createCheckActivieRequest(LJSdkDataApi.getInstance().getActiveApiUrl(),
				platformId, LJSdkDataApi.getInstance().getActiveApiVersion());
		getHttpEngine().execute(request, new HttpEngine.HttpCallback() {

			@Override
			public void onSuccess(String result) {
				try {
					if ("1".equals(new JSONObject(result).optString("active"))) {
						callback.onCallback(true);
						return;
					}
				} catch (Exception e) {
					JoySdkLogger.e("激活查询应答错误:" + result);
				}
				showActiveDialog(platformId, callback);
			}

			@Override
			public void onFailure(Exception e) {
				showActiveDialog(platformId, callback);
			}
		});
	}

	private void showActiveDialog(final String platformId, final ActivieCodeCallback callback) {
		Activity activity = LJSDK.getInstance().getContext();
		final Dialog dialog = new Dialog(activity, R.style.activecode_dialog);
		dialog.setContentView(R.layout.dialog_active_code);
		dialog.setCancelable(false);
		final EditText code = (EditText) dialog.findViewById(R.id.dialog_active_code);
		final TextView error = (TextView) dialog.findViewById(R.id.dialog_active_error);
		dialog.findViewById(R.id.dialog_btn_clear).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				code.setText("");
				error.setText("");
			}
		});
		dialog.findViewById(R.id.dialog_btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onCallback(false);
			}
		});
		dialog.findViewById(R.id.dialog_active_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String activeCode = code.getText().toString().trim();
				if (activeCode.length() == 0) {
					error.setText(R.string.dialog_error_tip);
					return;
				}
				submitActiveCode(platformId, activeCode, dialog, error, callback);
			}
		});
		dialog.show();
	}

	private void submitActiveCode(String platformId, String activeCode, final Dialog dialog, final TextView error,
			final ActivieCodeCallback callback) {
		HttpRequest request = LJModuleRequestFactory.createSubmitActivieCodeRequest(LJSdkDataApi.getInstance().getActiveApiUrl(),
				platformId, LJSdkDataApi.getInstance().getActiveApiVersion(), activeCode);
		getHttpEngine().execute(request, new HttpEngine.HttpCallback() {

			@Override
			public void onSuccess(String result) {
				String code = "";
				try {
					code = new JSONObject(result).optString("code");
				} catch (Exception e) {
					JoySdkLogger.e("激活码应答错误:" + result);
				}
				if ("1".equals(code)) {
					dialog.dismiss();
					callback.onCallback(true);
				} else if ("3".equals(code)) {
					error.setText(R.string.dialog_error_tip_02);
				} else {
					error.setText(R.string.dialog_error_tip_01);
				}
			}

			@Override
			public void onFailure(Exception e) {
				error.setText(e instanceof SocketTimeoutException ? R.string.http_connection_timed_out
						: R.string.http_connection_failed);
			}
		});
	}
}
