/*
 * Adapts the SDK's login plugin contract to Locojoyplatform. login and switchLogin both open the
 * same login dialog, bindCustom opens the bind dialog or unbinds, and logout asks the platform to
 * log out. The remaining methods have empty bodies.
 */
package com.zenranex.official.sdk.module;

import android.app.Activity;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.sdk.abstraction.IUser;
import com.zenranex.sdk.common.UserExtraData;

/**
 * 官方平台登录插件：支持login、switchLogin、bindCustom、logout，其余方法不做任何事
 */
public class LJZenranexUser implements IUser {

	private Activity activity;

	public LJZenranexUser(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void login() {
		Locojoyplatform.getInstance().showLogin(activity);
	}

	@Override
	public void switchLogin() {
		Locojoyplatform.getInstance().showLogin(activity);
	}

	/** null打开绑定框；googleUnBind、facebookUnBind解绑 */
	@Override
	public void bindCustom(String customData) {
		if (customData == null) {
			Locojoyplatform.getInstance().showBind(activity);
		} else if (customData.endsWith("UnBind")) {
			// "googleUnBind" becomes "google" once the six-character suffix is removed; a string
			// that is not null and does not end in "UnBind" is ignored.
			Locojoyplatform.getInstance().unbind(customData.substring(0, customData.length() - "UnBind".length()));
		}
	}

	@Override
	public void logout() {
		Locojoyplatform.getInstance().logout();
	}

	@Override
	public void loginCustom(String customData) {
	}

	@Override
	public void showToolBar(int place) {
	}

	@Override
	public void hideToolBar() {
	}

	@Override
	public void exit() {
	}

	@Override
	public void realNameRegister() {
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
	}
}
