/*
 * Talks to the platform server. Every call goes through request, which wraps the fields in a
 * signed JSON body, posts it to LJUrlConfig's URL and reports the parsed answer. Login, bind,
 * unbind and logout pass that answer straight to a RequestCallback, while order and verify turn it
 * into maps for the pay flows. The two verifyCheck methods resend verifications for purchases
 * saved in ZenranexSdkDbManager and delete each row the server accepts.
 */
package com.zenranex.official.sdk.module;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.config.LJUrlConfig;
import com.zenranex.sdk.http.BaseRequestFactory;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SysUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * 平台服务器接口：登录、绑定、登出与谷歌、MyCard订单的生成和验证
 */
public class LJZenranexPlugin {

	private static LJZenranexPlugin instance;

	public interface OrderResultCallback {
		/**
		 * When isRequestSuccess is false, obj is the server message string; when it is true, obj
		 * is a HashMap.
		 */
		void orderResult(Boolean isRequestSuccess, Object obj);
	}

	public interface PayResultCallback {
		void onPayResult(Boolean isSuccess, Object obj);
	}

	/** 平台的应答，失败（含网络失败）时也带code与message */
	public interface RequestCallback {
		void onResult(Boolean isSuccess, JSONObject answer);
	}

	public static LJZenranexPlugin getInstance() {
		if (instance == null) {
			instance = new LJZenranexPlugin();
		}
		return instance;
	}

	/** type为guest、google或facebook，id为设备号或第三方账号id */
	public void login(String type, String id, RequestCallback callback) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		// A null id is sent as an empty string, while bind sends its id exactly as given.
		data.put("id", id == null ? "" : id);
		request("login", data, callback);
	}

	public void bind(String type, String id, RequestCallback callback) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		data.put("id", id);
		request("bind", data, callback);
	}

	public void unbind(String type, RequestCallback callback) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		request("unbind", data, callback);
	}

	public void logout(RequestCallback callback) {
		request("logout", new HashMap<String, Object>(), callback);
	}

	public void requestGooglePayOrder(HashMap<String, Object> params, OrderResultCallback callback) {
		order("googleOrder", params, callback);
	}

	public void verifyGooglePay(HashMap<String, Object> params, PayResultCallback callback) {
		verify("googleVerify", params, callback);
	}

	public void requestMyCardPayOrder(HashMap<String, Object> params, OrderResultCallback callback) {
		order("mycardOrder", params, callback);
	}

	public void verifyMyCardPay(HashMap<String, Object> params, PayResultCallback callback) {
		verify("mycardVerify", params, callback);
	}

	/**
	 * 补单：重新验证本地保存的、已在谷歌付款的订单，平台确认的删除本地记录
	 */
	public void verifyCheckGooglePay(final PayResultCallback callback) {
		for (final GooglePayInfo info : ZenranexSdkDbManager.getInstance().listGoogle()) {
			// Rows that updateGoogle never filled have no purchase to verify, so they are skipped.
			if (info.getGooglePurchaseData() == null || info.getGooglePurchaseData().length() == 0) {
				continue;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("order", info.getOrder());
			params.put("sku", info.getSku());
			params.put("googlePurchaseData", info.getGooglePurchaseData());
			params.put("googleSignature", info.getGoogleSignature());
			// One request goes out per row; the callback fires once for each verified row and
			// never fires when no row qualifies.
			verify("googleVerify", params, new PayResultCallback() {

				@Override
				public void onPayResult(Boolean isSuccess, Object obj) {
					if (isSuccess) {
						// Only confirmed rows are deleted, so failed ones are tried again on the
						// next check.
						ZenranexSdkDbManager.getInstance().removeGoogle(info);
					}
					callback.onPayResult(isSuccess, obj);
				}
			});
		}
	}

	public void verifyCheckMyCardPay(final PayResultCallback callback) {
		// Unlike the Google check, this sends every saved MyCard row with no filter.
		for (final MyCardPayInfo info : ZenranexSdkDbManager.getInstance().listMyCard()) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("order", info.getOrder());
			params.put("sku", info.getSku());
			params.put("mycardauth", info.getMycardauth());
			params.put("mycardtradeseq", info.getMycardtradeseq());
			verify("mycardVerify", params, new PayResultCallback() {

				@Override
				public void onPayResult(Boolean isSuccess, Object obj) {
					if (isSuccess) {
						ZenranexSdkDbManager.getInstance().removeMyCard(info);
					}
					callback.onPayResult(isSuccess, obj);
				}
			});
		}
	}

	/** 订单回调得到发送的参数加上平台生成的order（MyCard另有mycardauth、mycardtradeseq） */
	private void order(String method, final HashMap<String, Object> params, final OrderResultCallback callback) {
		request(method, params, new RequestCallback() {

			@Override
			public void onResult(Boolean isSuccess, JSONObject answer) {
				if (!isSuccess) {
					// On failure the callback gets only the message string, not a map.
					callback.orderResult(false, answer.optString("message"));
					return;
				}
				// Working on a copy leaves the caller's map unchanged.
				HashMap<String, Object> map = new HashMap<String, Object>(params);
				map.put("order", answer.optString("order"));
				// Only MyCard answers carry mycardauth, so a Google result gets just the order.
				if (answer.has("mycardauth")) {
					map.put("mycardauth", answer.optString("mycardauth"));
					map.put("mycardtradeseq", answer.optString("mycardtradeseq"));
				}
				callback.orderResult(true, map);
			}
		});
	}

	/** 验证回调得到发送的参数加上平台的code与message */
	private void verify(String method, final HashMap<String, Object> params, final PayResultCallback callback) {
		request(method, params, new RequestCallback() {

			@Override
			public void onResult(Boolean isSuccess, JSONObject answer) {
				HashMap<String, Object> map = new HashMap<String, Object>(params);
				map.put("code", answer.optString("code"));
				map.put("message", answer.optString("message"));
				callback.onPayResult(isSuccess, map);
			}
		});
	}

	/**
	 * 与初始化相同的签名方式：appid、data（JSON，含method与登录的token、accountid）、sign
	 */
	private void request(String method, Map<String, Object> fields, final RequestCallback callback) {
		String gameId = LJSdkDataApi.getInstance().getGameID();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		try {
			JSONObject data = new JSONObject();
			for (Map.Entry<String, Object> field : fields.entrySet()) {
				data.put(field.getKey(), field.getValue());
			}
			// These keys are set after the caller's fields, so a field with the same name is
			// overwritten.
			data.put("method", method);
			data.put("token", Locojoyplatform.getInstance().getToken());
			data.put("accountid", Locojoyplatform.getInstance().getUserID());
			data.put("channelid", LJSdkDataApi.getInstance().getChannelNumber());
			params.put("appid", gameId);
			params.put("data", data.toString());
			// The sign is the MD5 of game key, game id and the exact data string that is sent, so
			// data must not change after signing.
			params.put("sign", SysUtils.getMD5(LJSdkDataApi.getInstance().getGameKey() + gameId + data.toString()));
		} catch (Exception e) {
			JoySdkLogger.e("请求参数错误:" + e);
		}
		LJSDK.getInstance().getHttpEngine().execute(BaseRequestFactory.createRequest(LJUrlConfig.getUrl(), "POST", params, null),
				new HttpEngine.HttpCallback() {

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject answer = new JSONObject(result);
							// Only code "1" counts as success; any other or missing code is a
							// failure, but the full answer is still passed on.
							callback.onResult("1".equals(answer.optString("code")), answer);
						} catch (Exception e) {
							// A body that can't be parsed is reported like a failed request, with
							// code "0" and a "Network error" message.
							onFailure(e);
						}
					}

					@Override
					public void onFailure(Exception e) {
						HashMap<String, String> answer = new HashMap<String, String>();
						answer.put("code", "0");
						answer.put("message", "Network error: " + e.getMessage());
						// The failure answer is built so callbacks can always read code and
						// message.
						callback.onResult(false, new JSONObject(answer));
					}
				});
	}
}
