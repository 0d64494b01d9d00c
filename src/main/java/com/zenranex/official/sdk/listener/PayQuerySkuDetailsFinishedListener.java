/*
 * Reports whether a Google product lookup succeeded, together with its details.
 */
package com.zenranex.official.sdk.listener;

/**
 * 查询谷歌商品信息的回调
 */
public interface PayQuerySkuDetailsFinishedListener {

	void onQuerySkuDetailsFinishedListener(Boolean isSuccess, Object skuDetails);
}
