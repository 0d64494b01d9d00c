/*
 * Platform management module: initialization, crash reporting, customer service, app monitoring,
 * activation codes and the server list.
 */
package com.zenranex.sdk.abstraction;

import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.ServerListCallback;

/**
 * 管理平台模块
 */
public interface IModule {

	void onInit();

	void onCrash();

	void onCustomerServiceFunction();

	void onAppMonitor();

	void onActivationCode(ActivieCodeCallback callback);

	void onServerList(ServerListCallback callback);
}
