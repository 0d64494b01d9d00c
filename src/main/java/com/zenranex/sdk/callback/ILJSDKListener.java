/*
 * Game-side callbacks for every SDK result. Locojoyplatform calls onPayResult with type 171 for
 * Google, 173 for MyCard, or 0.
 */
package com.zenranex.sdk.callback;

/**
 * SDK回调监听
 */
public interface ILJSDKListener {

	void onInitResult(Boolean isSuccess, Object result);

	void onLoginResult(Object data, String loginType);

	void onBindResult(Object data, String bindType);

	void onSwitchAccount();

	void onSwitchAccount(Object data);

	void onLogout();

	void onPayResult(Boolean isSuccess, int type, Object result);

	void onShare(Boolean isShare, String type, Object result);

	void onGetMsg(Boolean isGetMsg, String type, Object result);
}
