/*
 * Login plugin contract: login, switching accounts, custom login and bind, toolbar, logout, exit,
 * real-name and anti-addiction checks, and role data.
 */
package com.zenranex.sdk.abstraction;

import com.zenranex.sdk.common.UserExtraData;

/**
 * 登录插件
 */
public interface IUser {

	void login();

	void bindCustom(String customData);

	void loginCustom(String customData);

	void switchLogin();

	void showToolBar(int place);

	void hideToolBar();

	void logout();

	void exit();

	void realNameRegister();

	void queryAntiAddiction();

	void submitExtraData(UserExtraData extraData);
}
