/*
 * Shows the platform's login and bind dialogs, sends the chosen account to LJZenranexPlugin, and
 * passes each server answer, logout and pay result to LJSDK's callbacks. Every server request
 * reads its token and user id through this class, which takes them from LJUserAPI. Pay results
 * come in with a string payType and go out with the integer type the game listens for.
 */
package com.zenranex.official.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.JoySdkLogger;

import org.json.JSONObject;

import standin.SocialSignIn;

/**
 * 官方平台：登录、绑定、解绑、登出流程，以及支付结果的转发
 */
public class Locojoyplatform {

	/** ZenranexPublishChannel的监听按这两个类型处理支付结果 */
	public static final int PAY_TYPE_GOOGLE = 171;
	public static final int PAY_TYPE_MYCARD = 173;
	public static final String GOOGLE_PAY = "google_pay";
	public static final String MYCARD_PAY = "com.zenranex.sdk.mycard.LJMyCardPay";

	private static Locojoyplatform instance;

	public static Locojoyplatform getInstance() {
		if (instance == null) {
			instance = new Locojoyplatform();
		}
		return instance;
	}

	public String getToken() {
		return LJUserAPI.getInstance().getToken();
	}

	public String getUserID() {
		return LJUserAPI.getInstance().getUserId();
	}

	public void onPayResult(Boolean isSuccess, String payType, Object obj) {
		// "google_pay" gives 171, the MyCard class name gives 173, and any other value, null
		// included, gives 0.
		int type = GOOGLE_PAY.equals(payType) ? PAY_TYPE_GOOGLE : MYCARD_PAY.equals(payType) ? PAY_TYPE_MYCARD : 0;
		LJSDK.getInstance().onPayResult(isSuccess, type, obj);
	}

	/**
	 * 登录框：谷歌、Facebook、游客
	 */
	public void showLogin(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		// Any screen direction other than exactly "landscape" gets the portrait layout.
		dialog.setContentView("landscape".equals(LJSdkDataApi.getInstance().getScreenDirection())
				? R.layout.dialog_module_zenranex_login_landscape_view : R.layout.dialog_module_zenranex_login_view);
		// Back and outside taps can't close the dialog, so it stays until one of the three buttons
		// is pressed.
		dialog.setCancelable(false);
		dialog.findViewById(R.id.module_login_guest_bt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each handler dismisses the dialog first, so it is gone before the sign-in and
				// the server request run.
				dialog.dismiss();
				// Guest accounts are keyed by the device id.
				login("guest", AppUtils.getDeviceId(activity));
			}
		});
		dialog.findViewById(R.id.module_login_google_bt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The signed-in account's "id" becomes the login id; a missing id gives an empty
				// string from optString.
				login("google", SocialSignIn.signIn(activity, "google").optString("id"));
			}
		});
		dialog.findViewById(R.id.module_login_facebook_bt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				login("facebook", SocialSignIn.signIn(activity, "facebook").optString("id"));
			}
		});
		dialog.show();
	}

	private void login(final String type, String id) {
		JoySdkLogger.d("login " + type);
		LJZenranexPlugin.getInstance().login(type, id, new LJZenranexPlugin.RequestCallback() {

			@Override
			public void onResult(Boolean isSuccess, JSONObject answer) {
				// The whole answer goes to the game as a JSON string with the login type, whether
				// it failed or not, so the game must read its code to tell success.
				LJSDK.getInstance().onLoginResult(answer.toString(), type);
			}
		});
	}

	/**
	 * 绑定框：谷歌、Facebook
	 */
	public void showBind(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.dialog_module_zenranex_bind_view);
		dialog.findViewById(R.id.module_bind_google_bt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The full sign-in profile is kept rather than just its id, so a Facebook bind can
				// later hand it to the game.
				bind("google", SocialSignIn.signIn(activity, "google"));
			}
		});
		dialog.findViewById(R.id.module_bind_facebook_bt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				bind("facebook", SocialSignIn.signIn(activity, "facebook"));
			}
		});
		dialog.show();
	}

	/** Facebook绑定成功后，其资料（id、name）经onGetMsg交给游戏 */
	private void bind(final String type, final JSONObject profile) {
		LJZenranexPlugin.getInstance().bind(type, profile.optString("id"), new LJZenranexPlugin.RequestCallback() {

			@Override
			public void onResult(Boolean isSuccess, JSONObject answer) {
				// Every bind answer, success or failure, is reported with the type "bind"; unbind
				// answers use "unbind".
				LJSDK.getInstance().onBindResult(answer.toString(), "bind");
				if (isSuccess && "facebook".equals(type)) {
					LJSDK.getInstance().onGetMsg(true, "facebook", profile.toString());
				}
			}
		});
	}

	/** type为google或facebook */
	public void unbind(String type) {
		LJZenranexPlugin.getInstance().unbind(type, new LJZenranexPlugin.RequestCallback() {

			@Override
			public void onResult(Boolean isSuccess, JSONObject answer) {
				LJSDK.getInstance().onBindResult(answer.toString(), "unbind");
			}
		});
	}

	/** 平台登出后（失败也一样）清除本地登录并通知游戏 */
	public void logout() {
		LJZenranexPlugin.getInstance().logout(new LJZenranexPlugin.RequestCallback() {

			@Override
			public void onResult(Boolean isSuccess, JSONObject answer) {
				LJSDK.getInstance().onLogout();
			}
		});
	}
}
