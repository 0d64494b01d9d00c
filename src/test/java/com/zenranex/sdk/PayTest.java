/*
 * Drives the game's pay flows end to end and checks three things: which platform requests were
 * made, which order records are left in the SDK's database, and which native calls the game
 * receives. Google Play tests first install a package named com.google.android.gms so the
 * availability check passes, then start the game and log in as a guest, and only then pay. The
 * stubbed store answers a purchase as cancelled unless IabHelper.setNextPurchasePaid arms the next
 * one. MyCard payments are answered by handing the game's activity a chosen MyCard result.
 */
package com.zenranex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.sdk.google.googleplay.GooglePay;
import com.zenranex.sdk.google.googleplay.IabHelper;
import com.zenranex.sdk.plugin.LJPayAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.ext.Native;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tw.com.mycard.paymentsdk.baseLib.Config;

public class PayTest extends GameTestBase {

	/**
	 * Installing this package is what makes GooglePlayServicesUtil return SUCCESS. Waiting for a
	 * user id makes sure the guest login has finished before any purchase needs it.
	 */
	private void startWithPlayServices() {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		startGame();
		loginAsGuest();
		await(() -> com.zenranex.sdk.plugin.LJUserAPI.getInstance().getUserId() != null);
	}

	/**
	 * Searches the recorded requests' JSON text, so a method counts only when its value matches
	 * exactly, e.g. "googleVerify" matches "method":"googleVerify".
	 */
	private boolean platformSaw(String method) {
		return server.requests.toString().contains("\"method\":\"" + method + "\"");
	}

	@Test
	public void aPaidGooglePurchaseIsVerifiedAndItsRecordRemoved() {
		startWithPlayServices();
		// Arms only the next purchase, because launchPurchaseFlow clears the flag after reading
		// it.
		IabHelper.setNextPurchasePaid(true);
		publisher.payClicked("p1", "9.99", "100", "role_1");
		await(() -> platformSaw("googleVerify"));
		settle();
		assertTrue(platformSaw("googleOrder"));
		// An empty list shows the pending record was deleted once the platform verified the
		// purchase.
		assertTrue(ZenranexSdkDbManager.getInstance().listGoogle().isEmpty());
		assertTrue(Native.calls.contains("Native.nativeShowWaitInterface()"));
		assertFalse(Native.calls.contains("Native.nativeRemoveWaitInterface()"));
	}

	@Test
	public void anUnpaidGooglePurchaseRemovesTheWaitScreenAndKeepsTheRecord() {
		startWithPlayServices();
		publisher.payClicked("p1", "9.99", "100", "role_1");
		// Without arming, the store answers cancelled, so the flow ends by removing the wait
		// screen and keeps the order record.
		awaitNative("Native.nativeRemoveWaitInterface()");
		List<GooglePayInfo> records = ZenranexSdkDbManager.getInstance().listGoogle();
		assertEquals(1, records.size());
		// Pay id p1 is bought in the store as sku gold_2.
		assertEquals("gold_2", records.get(0).getSku());
	}

	@Test
	public void withoutPlayServicesNoOrderIsMade() {
		// No Play services package is installed here, so the availability check gives
		// SERVICE_MISSING: no order is requested and the error dialog shows instead.
		startGame();
		loginAsGuest();
		publisher.payClicked("p1", "9.99", "100", "role_1");
		settle();
		assertFalse(platformSaw("googleOrder"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anOwnedUnconsumedPurchaseIsFoundByQueryHistoryPurchaseAndVerified() {
		startWithPlayServices();
		publisher.payClicked("p1", "9.99", "100", "role_1");
		awaitNative("Native.nativeRemoveWaitInterface()");
		String order = ZenranexSdkDbManager.getInstance().listGoogle().get(0).getOrder();
		// The store takes the payment while the game is not listening.
		IabHelper.setNextPurchasePaid(true);
		// A new helper has no purchase listener, so nothing in the game handles this paid result.
		// The store still keeps the purchase as owned, with the record's order as its developer
		// payload, which googleVerify matches against the order.
		new IabHelper(game.get(), "").launchPurchaseFlow(game.get(), "gold_2", 10001, null, order);
		settle();
		// Null purchase data confirms the paid result never reached the record.
		assertTrue(ZenranexSdkDbManager.getInstance().listGoogle().get(0).getGooglePurchaseData() == null);
		// The inventory query finds the owned gold_2 purchase, verifies it and so removes the
		// record.
		publisher.queryHistoryPurchase();
		await(() -> ZenranexSdkDbManager.getInstance().listGoogle().isEmpty());
		assertTrue(platformSaw("googleVerify"));
	}

	@Test
	public void querySkusListsTheCatalogueWithPrices() {
		startGame();
		// A one-element array lets the anonymous listener hand its result back to the test.
		final Object[] products = new Object[1];
		new GooglePay(game.get()).querySkus(new ArrayList<String>(Arrays.asList("gold_1", "gold_2")),
				new PayQuerySkuDetailsFinishedListener() {
					public void onQuerySkuDetailsFinishedListener(Boolean isSuccess, Object skuDetails) {
						products[0] = skuDetails;
					}
				});
		await(() -> products[0] != null);
		JSONArray list = (JSONArray) products[0];
		assertEquals(2, list.length());
		// The stub's 9990000 micros are expected to read 9.99, so the listing gives the amount in
		// units.
		assertEquals("gold_2 $9.99 9.99 USD", list.optJSONObject(1).optString("sku") + " " + list.optJSONObject(1).optString("price")
				+ " " + list.optJSONObject(1).optString("priceAmountMicros") + " " + list.optJSONObject(1).optString("priceCurrencyCode"));
	}

	/**
	 * Pays gold_2 through MyCard and checks that the MyCard screen opened with request code 9999
	 * and that one pending record was stored. It then returns that screen's result with the
	 * payResult the caller picks.
	 */
	private void payWithMyCard(String payResult) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("payType", "com.zenranex.sdk.mycard.LJMyCardPay");
		params.put("sku", "gold_2");
		LJPayAPI.getInstance().pay(params);
		ShadowActivity activity = shadowOf(game.get());
		await(() -> activity.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult screen = activity.getNextStartedActivityForResult();
		assertEquals(9999, screen.requestCode);
		assertEquals(1, ZenranexSdkDbManager.getInstance().listMyCard().size());
		activity.receiveResult(screen.intent, Activity.RESULT_OK,
				new Intent().putExtra(Config.PaySDK_Result, "{\"returnCode\":\"1\",\"payResult\":\"" + payResult + "\"}"));
	}

	@Test
	public void aMyCardPaymentIsVerifiedOnlyWhenMyCardSaysPaid() {
		startGame();
		loginAsGuest();
		// payResult "3" counts as paid: the payment is verified and the record removed.
		payWithMyCard("3");
		awaitNative("Native.nativeRemoveWaitInterface()");
		assertTrue(platformSaw("mycardVerify"));
		assertTrue(ZenranexSdkDbManager.getInstance().listMyCard().isEmpty());
		// payResult "0" counts as failed: the game is told the payment failed and no record is
		// left.
		payWithMyCard("0");
		awaitNative("Native.nativeAndroidPaymentFail()");
		assertTrue(ZenranexSdkDbManager.getInstance().listMyCard().isEmpty());
	}
}
