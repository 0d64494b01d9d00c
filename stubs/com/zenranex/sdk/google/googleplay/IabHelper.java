// Stand-in for the Play Store billing service and its IabHelper: a static catalogue; purchases are
// answered by the store as an activity result (unpaid unless a test arms the next one); paid
// purchases stay owned until consumed. Answers are posted to the main looper.
package com.zenranex.sdk.google.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	public interface QuerySkuDetailsFinishedListener {
		void onQuerySkuDetailsFinished(IabResult result, List<SkuDetails> skuDetails);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	static final String DATA = "INAPP_PURCHASE_DATA";
	static final String SIGNATURE = "INAPP_DATA_SIGNATURE";

	// sku, price in USD
	private static final String[] CATALOGUE = { "gold_1", "4.99", "gold_2", "9.99", "gold_3", "19.99",
			"gold_4", "49.99", "gold_5", "99.99", "gold_6", "24.99", "gold_7", "999.99", "gold_8", "0.99" };

	// Owned purchases by order id.
	private static final Map<String, Purchase> owned = Collections.synchronizedMap(new LinkedHashMap<String, Purchase>());
	private static final AtomicLong orderSeq = new AtomicLong(System.currentTimeMillis());
	private static volatile boolean nextPaid;

	private boolean debug;
	private int requestCode = -1;
	private OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * The activity and key are ignored and no purchase is ever checked against the key; the real
	 * helper verifies each purchase's signature with it.
	 */
	public IabHelper(Activity activity, String base64PublicKey) {
	}

	public static void setNextPurchasePaid(boolean paid) {
		nextPaid = paid;
	}

	public static void reset() {
		owned.clear();
		nextPaid = false;
	}

	public void enableDebugLogging(boolean enable) {
		debug = enable;
	}

	private void log(String msg) {
		if (debug) {
			System.out.println("IabHelper: " + msg);
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static SkuDetails details(String sku) {
		for (int i = 0; i < CATALOGUE.length; i += 2) {
			if (CATALOGUE[i].equals(sku)) {
				return new SkuDetails(sku, CATALOGUE[i + 1]);
			}
		}
		return null;
	}

	/**
	 * Always reports success without binding to a billing service; the real helper reports failure
	 * when the billing service is not available.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		log("setup");
		post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
	}

	public void launchPurchaseFlow(final Activity act, final String sku, final int requestCode,
			OnIabPurchaseFinishedListener listener, final String extraData) {
		log("purchase " + sku + " payload " + extraData);
		this.requestCode = requestCode;
		purchaseListener = listener;
		Intent pay = new Intent("com.android.vending.billing.PURCHASE");
		pay.putExtra("sku", sku);
		pay.putExtra("extraData", extraData);
		// Starts a plain activity; the real helper launches the store's pending intent through
		// startIntentSenderForResult.
		act.startActivityForResult(pay, requestCode);
		final boolean paid = nextPaid;
		nextPaid = false;
		post(() -> storeAnswers(act, requestCode, paid, sku, extraData));
	}

	// The store's pay screen closes: its result goes to the activity as a real one would.
	private static void storeAnswers(Activity act, int requestCode, boolean paid, String sku, String extraData) {
		try {
			Intent data = null;
			if (paid) {
				JSONObject o = new JSONObject();
				o.put("orderId", "GPA." + orderSeq.incrementAndGet());
				o.put("productId", sku);
				o.put("purchaseTime", System.currentTimeMillis());
				o.put("developerPayload", extraData);
				o.put("purchaseToken", UUID.randomUUID().toString());
				String json = o.toString();
				byte[] hash = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
				// The "signature" is Base64 of a SHA-256 digest of the JSON, not a signature made
				// by the store.
				Purchase p = new Purchase(json, Base64.getEncoder().encodeToString(hash));
				owned.put(p.getOrderId(), p);
				data = new Intent().putExtra(DATA, json).putExtra(SIGNATURE, p.getSignature());
			}
			System.out.println("Play Store answers " + sku + (paid ? " paid" : " cancelled"));
			Method m = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class,
					int.class, Intent.class, String.class);
			m.setAccessible(true);
			m.invoke(act, null, requestCode, paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data, "store");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_OK && data != null) {
			Purchase p;
			try {
				p = new Purchase(data.getStringExtra(DATA), data.getStringExtra(SIGNATURE));
			} catch (JSONException | NullPointerException e) {
				listener.onIabPurchaseFinished(new IabResult(6, "Bad purchase data."), null);
				return true;
			}
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), p);
		} else {
			// A cancel gives response 1 here; the real helper gives its own user-cancelled code,
			// -1005.
			listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
		}
		return true;
	}

	private static IabResult consume(Purchase p) {
		if (p != null && owned.remove(p.getOrderId()) != null) {
			return new IabResult(0, "Consumed " + p.getSku());
		}
		return new IabResult(8, "Item not owned.");
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		post(() -> listener.onConsumeFinished(purchase, consume(purchase)));
	}

	public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
		post(() -> {
			List<IabResult> results = new ArrayList<IabResult>();
			for (Purchase p : purchases) {
				results.add(consume(p));
			}
			listener.onConsumeMultiFinished(purchases, results);
		});
	}

	public void querySkuDetailsAsync(final List<String> skus, final String itemType,
			final QuerySkuDetailsFinishedListener listener) {
		post(() -> {
			List<SkuDetails> list = new ArrayList<SkuDetails>();
			for (String sku : skus) {
				SkuDetails d = "inapp".equals(itemType) ? details(sku) : null;
				if (d != null) {
					list.add(d);
				}
			}
			listener.onQuerySkuDetailsFinished(new IabResult(0, "OK"), list);
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		post(() -> {
			Inventory inv = new Inventory();
			synchronized (owned) {
				for (Purchase p : owned.values()) {
					inv.purchases.put(p.getSku(), p);
					inv.details.put(p.getSku(), details(p.getSku()));
				}
			}
			listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed."), inv);
		});
	}
}
