/*
 * Reports whether an activation code check passed.
 */
package com.zenranex.sdk.callback;

/**
 * 激活码结果回调
 */
public interface ActivieCodeCallback {

	void onCallback(Boolean isActivieCode);
}
