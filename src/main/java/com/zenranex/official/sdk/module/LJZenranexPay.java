/*
 * Routes each pay request by its payType. "google_pay" goes to GooglePay; any other value is
 * loaded by PluginFactory as a class name and used if it implements IMyCardPayListener. The class
 * registers itself with LJSDK for activity callbacks and hands each result to the payment that
 * owns its request code. The missing-order check runs both the Google and the MyCard recovery and
 * reports each result through Locojoyplatform.onPayResult.
 */
package com.zenranex.official.sdk.module;

import android.app.Activity;
import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.listener.IMyCardPayListener;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.abstraction.IActivity;
import com.zenranex.sdk.abstraction.IPay;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.sdk.google.googleplay.GooglePay;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 官方平台支付插件：google_pay交给GooglePay，类名实现IMyCardPayListener的payType交给该类
 */
public class LJZenranexPay implements IPay, IActivity {

	/**
	 * The payment activities must use these request codes so onActivityResult can route their
	 * results.
	 */
	public static final int GOOGLE_REQUEST_CODE = 10001;
	public static final int MYCARD_REQUEST_CODE = 9999;

	private GooglePay googlePay;
	/**
	 * Only the most recently created listener is kept.
	 */
	private IMyCardPayListener myCardPay;

	public LJZenranexPay(Activity activity) {
		googlePay = new GooglePay(activity);
		// Activity results reach the payments through LJSDK's activity callbacks.
		LJSDK.getInstance().setActivityCallback(this);
	}

	@Override
	public void pay(HashMap<String, Object> params) {
		String payType = (String) params.get("payType");
		if (Locojoyplatform.GOOGLE_PAY.equals(payType)) {
			googlePay.pay(params);
			return;
		}
		IMyCardPayListener listener = getMyCardPay(payType);
		if (listener != null) {
			listener.onMyCardPay(params);
		} else {
			// An unknown payType, or one that is not a listener, fails at once; Locojoyplatform
			// maps it to type 0.
			Locojoyplatform.getInstance().onPayResult(false, payType, "Unsupported payType: " + payType);
		}
	}

	private IMyCardPayListener getMyCardPay(String className) {
		// The cached listener is reused only when its class name equals the requested one;
		// otherwise a new one is created and init runs once for it.
		if (myCardPay == null || !myCardPay.getClass().getName().equals(className)) {
			Object plugin = PluginFactory.getInstance().initPlugin(className);
			if (!(plugin instanceof IMyCardPayListener)) {
				// If creation fails, the previously cached listener stays in place.
				return null;
			}
			myCardPay = (IMyCardPayListener) plugin;
			myCardPay.init();
		}
		return myCardPay;
	}

	@Override
	public void queryMissingOrder(ArrayList<String> skus) {
		googlePay.queryMissingOrder(skus, new LJZenranexPlugin.PayResultCallback() {

			@Override
			public void onPayResult(Boolean isSuccess, Object obj) {
				Locojoyplatform.getInstance().onPayResult(isSuccess, Locojoyplatform.GOOGLE_PAY, obj);
			}
		});
		// The MyCard recovery uses the class named by MYCARD_PAY and creates it if needed.
		getMyCardPay(Locojoyplatform.MYCARD_PAY).queryMissingOrder(new LJZenranexPlugin.PayResultCallback() {

			@Override
			public void onPayResult(Boolean isSuccess, Object obj) {
				Locojoyplatform.getInstance().onPayResult(isSuccess, Locojoyplatform.MYCARD_PAY, obj);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == GOOGLE_REQUEST_CODE) {
			googlePay.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == MYCARD_REQUEST_CODE && myCardPay != null) {
			myCardPay.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent newIntent) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}
}
