/*
 * Lets a proxy class receive the host Application's creation, base-context and configuration
 * events.
 */
package com.zenranex.sdk.abstraction;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 代理Application，接收Application的生命周期事件
 */
public interface IApplication {

	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration config);
}
