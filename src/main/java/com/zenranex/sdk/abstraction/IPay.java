/*
 * Payment plugin contract: pay starts a purchase from a parameter map, and queryMissingOrder
 * retries unfinished purchases.
 */
package com.zenranex.sdk.abstraction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付插件
 */
public interface IPay {

	void pay(HashMap<String, Object> params);

	void queryMissingOrder(ArrayList<String> skus);
}
