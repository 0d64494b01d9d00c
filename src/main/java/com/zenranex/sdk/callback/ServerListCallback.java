/*
 * Gives the result of a server list request.
 */
package com.zenranex.sdk.callback;

/**
 * 服务器列表回调：成功时result为服务器列表，失败时为原因
 */
public interface ServerListCallback {

	void onServerList(Boolean isSuccess, Object result);
}
