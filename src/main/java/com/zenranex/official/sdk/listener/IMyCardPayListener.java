/*
 * MyCard payment plugins, created by class name in LJZenranexPay, which calls init once per
 * creation and routes request code 9999 to onActivityResult.
 */
package com.zenranex.official.sdk.listener;

import android.content.Intent;

import com.zenranex.official.sdk.module.LJZenranexPlugin;

import java.util.HashMap;

/**
 * MyCard支付
 */
public interface IMyCardPayListener {

	void init();

	void onMyCardPay(HashMap<String, Object> map);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback);
}
