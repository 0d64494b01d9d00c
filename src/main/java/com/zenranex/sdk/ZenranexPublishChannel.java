/*
 * Connects the game to a publishing SDK: it registers a listener, initializes the SDK, and
 * forwards login, logout, account binding, purchase and missing-order requests to it on the UI
 * thread. The SDK answers through the listener field, which pushes results into the native game
 * layer through Native calls and into static fields shared by all instances: account ids and
 * names, and the login and init flags. initlize must run first, because it stores the activity
 * that every posted request uses and starts the init whose success sets isInited. isLogin keeps
 * login or logout requests from overlapping and is cleared again by the login and logout
 * callbacks.
 */
package com.zenranex.sdk;

import android.app.Activity;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.LJUserAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.cocos2dx.ext.Jni;
import org.cocos2dx.ext.Native;
import org.hcg.stac.empire.pay.PayItemData;
import org.hcg.stac.empire.publish.AbstractPublishImpl;
import org.hcg.util.GameContext;

public class ZenranexPublishChannel extends AbstractPublishImpl {

	static Activity mainActivity = null;
	static AtomicBoolean isLogin = new AtomicBoolean(false);
	static AtomicBoolean isLogout = new AtomicBoolean(false);
	public static AtomicBoolean isInited = new AtomicBoolean(false);

	/**
	 * Builds the bound-account string from the cached ids and names, joining the two entries with
	 * "#". For example, fbId "2", fbName "2", googleId "1" and googleName "1" give
	 * "facebook:2:2#google:1:1". With nothing bound, the result is empty.
	 */
	public String getLoginedInfo() {
		String info = "";
		if (!StringUtils.isBlank(fbId)) {
			info += "facebook:" + fbId + ":" + fbName;
		}
		if (!StringUtils.isBlank(googleId)) {
			if (!StringUtils.isBlank(info)) {
				info += "#";
			}
			info += "google:" + googleId + ":" + googleName;
		}
		System.out.println("###XY_SDK  getLoginedInfo " + info);
		return info;
	}

	@Override
	public void initlize() {
		// Every method that posts to the UI thread reads mainActivity, so those calls depend on
		// this having run.
		mainActivity = GameContext.getActivityInstance();
		// The listener is registered before init so that onInitResult has a receiver.
		LJSDK.getInstance().setSDKListener(mILJSDKListener);
		LJSDK.getInstance().init(mainActivity);
		System.out.println("###XY_SDK  initlize ");
	}

	@Override
	public String getPublishChannel() {
		System.out.println("###XY_SDK  getPublishChannel +zenranex");
		return "zenranex";
	}

	@Override
	public void doPay(PayItemData payItem) {

	}

	@Override
	public void triggerEventAppForground() {
		super.triggerEventAppForground();
	}

	@Override
	public void triggerEventAppBackground() {
		super.triggerEventAppBackground();
	}

	@Override
	public void triggerEventLoginComplete(String userId, String userName,
			String userLevel) {
		super.triggerEventLoginComplete(userId, userName, userLevel);
	}

	@Override
	public void triggerEventCompletedRegistration() {
		super.triggerEventCompletedRegistration();
	}

	@Override
	public void triggerEventCompletedTutorial() {
		super.triggerEventCompletedTutorial();
	}

	@Override
	public void triggerEventAchievedLevel(int level) {
		super.triggerEventAchievedLevel(level);
	}

	@Override
	public void triggerEventPurchaseInit(String cost, String itemId) {
		super.triggerEventPurchaseInit(cost, itemId);
	}

	@Override
	public void triggerEventPurchase(String cost, String itemId) {
		super.triggerEventPurchase(cost, itemId);
	}

	@Override
	public void doPlatformLoading() {
		super.doPlatformLoading();
	}

	@Override
	public void doPlatformLogin() {
		System.out.println("###XY_SDK  doPlatformLogin  "+isInited);
		// Before init succeeds, the request is simply dropped and is not queued for later.
		if (isInited.get()) {

			if (!isLogin.get()) {
				mainActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The flag is checked again on the UI thread because several runnables may
						// be posted before the first one sets it. Only the first runnable then
						// calls login, and onLoginResult clears the flag.
						if (!isLogin.get()) {
							System.out.println("###XY_SDK  doPlatformLogin ");
							isLogin.set(true);
							LJUserAPI.getInstance().login();
						}

					}
				});
			}
		}
	}

	@Override
	public void loginSNS(final String pf) {

	}

	@Override
	public void logoutSNS(final String pf) {
		// Only these two platform keys trigger an unbind. Any other value does nothing.
		if (pf.equals("google") || pf.equals("facebook")) {
			mainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					System.out.println("###XY_SDK  logoutSNS ");
					// The unbind result arrives through onBindResult, which refreshes the cached
					// bind state.
					LJUserAPI.getInstance().bindCustom(pf + "UnBind");
				}
			});
		}
	}

	@Override
	public void payClicked(final String pay_id, final String gold_num,
			final String get_gold_count, String userId) {
		System.out.println("###XY_SDK pay clicked");
		System.out.println("###XY_SDK pay_id" + pay_id);
		System.out.println("###XY_SDK gold_num" + gold_num);
		System.out.println("###XY_SDK get_gold_count" + get_gold_count);
		// The wait screen stays up until onPayResult removes it.
		Native.nativeShowWaitInterface();
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payType", "google_pay");
		// The price string selects the SKU. For example, "9.99" maps to "gold_2", and both "0.99"
		// and ".99" map to "gold_8". A price that is not in the map puts a null sku into the
		// parameters.
		String goldId = skuMap.get(gold_num);
		params.put("self", pay_id);
		params.put("roleid", userId);
		params.put("channelid", "221701902");
		params.put("serverid", "" + Native.nativeGetServerId());
		params.put("sku", goldId);
		// The same native level value fills both viplevel and level.
		params.put("viplevel", "" + Native.nativeGetLevel());
		params.put("level", "" + Native.nativeGetLevel());
		// The purchase-init event fires before the pay request is posted.
		triggerEventPurchaseInit(gold_num, pay_id);
		mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				System.out.println("### start pay " + params.toString());
				LJPayAPI.getInstance().pay(params);
			}
		});

	}

	@Override
	public void payClickedToUser(String pay_id, String gold_num,
			String get_gold_count, String userId, String toUID) {

	}

	@Override
	public void trackEvent(String event) {

	}

	@Override
	public void onConsumeCallback(String orderId, int state) {
		System.out.println("###XY_SDK  onConsumeCallback");
	}

	@Override
	public void queryHistoryPurchase() {
		System.out.println("###XY_SDK  queryHistoryPurchase");
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Passes all eight gold SKU ids so the SDK can look for unfinished orders among
				// them.
				LJPayAPI.getInstance().queryMissingOrder(skus);
			}
		});
	}

	@Override
	public boolean needPlatformQuit() {
		return false;
	}

	@Override
	public void doPlatformQuit() {
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shares the isLogin flag with login, so logout is skipped while a login is
				// pending. onLogout clears the flag again.
				if (!isLogin.get()) {
					System.out.println("###XY_SDK  doPlatformQuit ");
					isLogin.set(true);
					LJUserAPI.getInstance().logout();
				}

			}
		});
	}

	/**
	 * Maps price strings to SKU ids. The constructor fills it, and payClicked reads it.
	 */
	private Map<String, String> skuMap = new HashMap<String, String>();

	public ZenranexPublishChannel() {
		skuMap.put("4.99", "gold_1");
		skuMap.put("9.99", "gold_2");
		skuMap.put("19.99", "gold_3");
		skuMap.put("49.99", "gold_4");
		skuMap.put("99.99", "gold_5");
		skuMap.put("24.99", "gold_6");
		skuMap.put("999.99", "gold_7");
		skuMap.put("0.99", "gold_8");
		skuMap.put(".99", "gold_8");

		// The same SKU ids as in skuMap, kept as a list for queryHistoryPurchase.
		skus.add(SKU_GOLD_1);
		skus.add(SKU_GOLD_2);
		skus.add(SKU_GOLD_3);
		skus.add(SKU_GOLD_4);
		skus.add(SKU_GOLD_5);
		skus.add(SKU_GOLD_6);
		skus.add(SKU_GOLD_7);
		skus.add(SKU_GOLD_8);

	}

	ArrayList<String> skus = new ArrayList<String>();

	static final String SKU_GOLD_1 = "gold_1";
	static final String SKU_GOLD_2 = "gold_2";
	static final String SKU_GOLD_3 = "gold_3";
	static final String SKU_GOLD_4 = "gold_4";
	static final String SKU_GOLD_5 = "gold_5";
	static final String SKU_GOLD_6 = "gold_6";
	static final String SKU_GOLD_7 = "gold_7";
	static final String SKU_GOLD_8 = "gold_8";

	private void showMsg(final String msg) {
		System.out.println("####XY_SDK   showMsg  " + msg);
		// The message is shown through the native layer on the GL thread rather than on the
		// calling thread.
		Jni.getGameActivity().runOnGLThread(new Runnable() {
			public void run() {
				System.out
						.println("####XY_SDK   showMsg onGLThread  " + msg);
				Native.nativeShowMessage(msg);
			}
		});

	}

	/**
	 * These fields are set by onGetMsg and onGetBindInfo and read by getLoginedInfo. An empty id
	 * means not bound.
	 */
	static String fbId = "";
	static String fbName = "";
	static String googleId = "";
	static String googleName = "";

	ILJSDKListener mILJSDKListener = new ILJSDKListener() {
		/**
		 * 分享回调
		 */
		@Override
		public void onShare(Boolean isShare, String type, Object result) {
			System.out.println("####XY_SDK" + "onShare:" + result.toString());
		}

		/**
		 * 获取信息回调，成功时读取 Facebook 的 id 与 name
		 */
		@Override
		public void onGetMsg(Boolean isGetMsg, String type, Object result) {
			System.out.println("####XY_SDK" + " onGetMsg: isGetMsg" + isGetMsg);
			System.out.println("####XY_SDK" + " onGetMsg: type" + type);
			System.out.println("####XY_SDK" + " onGetMsg: "
					+ result.toString());

			// A Facebook identity is stored only on success and only when the returned name is not
			// blank.
			if (isGetMsg) {
				net.sf.json.JSONObject facebookObj = net.sf.json.JSONObject
						.fromObject(result);
				if (null != facebookObj) {
					String name = facebookObj.getString("name");
					if (!StringUtils.isBlank(name)) {
						fbId = facebookObj.getString("id");
						fbName = name;
						Native.nativeSetBindAccount("facebook",
								facebookObj.getString("id"), name, "1");
					}
				}
			}
		}

		/**
		 * 切换账号回调
		 */
		@Override
		public void onSwitchAccount() {
			System.out.println("####XY_SDK" + "切换账号");

		}

		@Override
		public void onSwitchAccount(Object data) {
			System.out.println("####XY_SDK" + "切换账号：" + data);
		}

		/**
		 * 充值回调
		 */
		@Override
		public void onPayResult(Boolean isSuccess, int type, Object result) {
			System.out.println("###XY_SDK onPayResult is=" + isSuccess + "   type="
					+ type + "   result=" + result.toString());
			// For a successful Google payment the method returns early. A failed Google payment,
			// any MyCard result and other types all fall through to remove the wait screen. Only a
			// failed MyCard payment also reports the failure to native code.
			switch (type) {
			case Locojoyplatform.PAY_TYPE_GOOGLE: {
				try {
					// 成功时保留等待界面
					if (isSuccess) {
						return;

					}

				} catch (Exception e) {
				}
				break;
			}
			case Locojoyplatform.PAY_TYPE_MYCARD: {
				if (!isSuccess) {
					Native.nativeAndroidPaymentFail();

				}
				break;
			}

			default:
				break;
			}

			Native.nativeRemoveWaitInterface();

		}

		/**
		 * 登陆回调
		 */
		@Override
		public void onLoginResult(Object data, String loginType) {
			System.out.println("####XY_SDKon LoginResult:" + data);
			try {
				JSONObject json = new JSONObject(data.toString());
				String code = json.getString("code");
				// The value "1" means success. Any other code shows the SDK message and ends the
				// pending login.
				if (!"1".equals(code)) {
					showMsg(json.getString("message"));
					isLogin.set(false);
					return;
				} else {
					JSONObject bind = json.getJSONObject("bind");
					if (bind != null) {
						// Passing true means that accounts found unbound only clear the local
						// cache, without sending an unbind to native code.
						onGetBindInfo(bind, true);
					}
				}
				// The session token and account id are handed to native code only after the bind
				// state has been applied.
				String accountId = json.getString("accountid");
				Native.nativeSetPlatformToken(json.getString("session"));
				Native.nativeSetPlatformUID(accountId);
				System.out
						.println("### login zenranex set accountid to native "
								+ accountId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached after success and after a caught exception.
			isLogin.set(false);
		}

		// Applies one bind snapshot to the cache. Each key set to "1" marks that account bound and
		// notifies native code. Any other value clears the cached id and name.
		private void onGetBindInfo(JSONObject bind, boolean isBind) {
			try {
				// If "googleplus" is missing, getString throws, and the Facebook step is skipped
				// as well.
				String googlePlus = bind.getString("googleplus");
				if ("1".equals(googlePlus)) {
					googleId = "1";
					googleName = "1";
					Native.nativeSetBindAccount("google", "1", "1", "1");
				} else {
					String oldId = googleId;
					googleId = "";
					googleName = "";
					// An unbind is reported only when not binding and the account was cached as
					// bound before. This avoids repeated "0" notifications.
					if (!isBind && !StringUtils.isBlank(oldId)) {
						Native.nativeSetBindAccount("google", "1", "1", "0");
					}
				}

				String fbBind = bind.getString("facebook");
				if ("1".equals(fbBind)) {
					fbId = "2";
					fbName = "2";
					Native.nativeSetBindAccount("facebook", "2", "2", "1");
				} else {
					String oldId = fbId;
					fbId = "";
					fbName = "";
					if (!isBind && !StringUtils.isBlank(oldId)) {
						Native.nativeSetBindAccount("facebook", "2", "2", "0");
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 绑定回调
		 */
		@Override
		public void onBindResult(Object data, String bindType) {
			System.out.println("####XY_SDK" + "locojoy绑定：" + data);
			try {
				JSONObject json = new JSONObject(data.toString());
				String code = json.getString("code");
				if (!"1".equals(code)) {
					showMsg(json.getString("message"));
				} else {
					String unbind = json.getString("bindType");
					JSONObject bind = json.getJSONObject("bind");
					// The success message is shown only for a bind. Any other bindType is treated
					// as an unbind when onGetBindInfo runs.
					if ("bind".equals(unbind)) {
						showMsg("Bind Account Success");
					}
					if (bind != null) {

						onGetBindInfo(bind, "bind".equals(unbind));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * 初始化数据返回，失败时重新初始化
		 */
		@Override
		public void onInitResult(Boolean isSuccess, Object result) {
			System.out.println("####XY_SDK" + " " + " onInitResult：" + result.toString());
			if (!isSuccess) {
				// Each failure starts another full init, re-registering the listener. There is no
				// limit on retries.
				initlize();

			} else {
				isInited.set(true);
			}
		}

		/**
		 * 登出
		 */
		@Override
		public void onLogout() {
			System.out.println("####XY_SDK" + " " + " onLogout：");
			// This also releases a logout request that doPlatformQuit left pending.
			isLogin.set(false);
			Native.logOut();
		}

	};

}
