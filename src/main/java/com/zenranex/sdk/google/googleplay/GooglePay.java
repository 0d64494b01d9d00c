/*
 * Runs Google Play in-app purchases for the SDK through an IabHelper that init creates and that
 * every other method shares. pay checks Play Services and looks up the product's price, then asks
 * the platform server to create an order; the server's reply reaches payInGoogle through
 * mGoogleOrderResultCallback. payInGoogle stores a local record and launches the purchase flow. A
 * completed purchase is consumed on Google Play and then verified by the platform, and the local
 * record is removed only after verification succeeds. The host activity must forward
 * onActivityResult so the purchase flow can finish. queryMissingOrder handles owned purchases that
 * were never consumed: it updates their stored records, consumes them and asks the platform to
 * re-check.
 */
package com.zenranex.sdk.google.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.official.sdk.module.LJZenranexPay;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GooglePay {
	// Debug tag, for logging
	static final String TAG = "GooglePay";

	/**
	 * Billing helper assigned in init and used by every billing call. It stays null only if its
	 * constructor throws, and the null checks in the setup callback and in onActivityResult cover
	 * that case.
	 */
	IabHelper mHelper;

	/**
	 * Host activity, used to build the helper, launch the purchase flow, show the Play Services
	 * error dialog and run the inventory query on the UI thread.
	 */
	Activity activity ;

	/**
	 * Setup starts here because init runs at once. It finishes asynchronously, and success is only
	 * logged.
	 */
	public GooglePay(Activity activity) {
		this.activity = activity;
		init();
	}

	public void init() {
		// setting up in-app billing through the IabHelper
		try {

			mHelper = new IabHelper(activity, "");

			// Enable the debug log
			mHelper.enableDebugLogging(true);

			// start the setup and check for errors
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");
					System.out.println("  payInGoogle onIabSetupFinished  result:" + result.toString());

					// A failed setup reaches the platform as a failed pay result, because complain
					// calls show.
					if (!result.isSuccess()) {
						complain("Problem setting up in-app billing: " + result);
						return;
					}

					if (mHelper == null) {
						complain("Google initialization data loss");
						return;
					}

					Log.d(TAG, "Setup successful. Querying inventory.");
					Log.d("JoySdk", "谷歌支付系统初始化成功");
				}
			});

		} catch (Exception e) {
			// Only exceptions thrown synchronously during setup land here. Nothing is reported to
			// the platform; only a checklist of device and account conditions is logged.
			initPrintLog();
			e.printStackTrace();
		}
	}

	/**
	 * Logs the setup-failure checklist through JoySdkLogger.
	 */
	public void initPrintLog(){
		JoySdkLogger.d("谷歌支付系统初始化失败，请检查如下情况：");
		JoySdkLogger.d("1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
		JoySdkLogger.d("2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
		JoySdkLogger.d("3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
		JoySdkLogger.d("4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
		JoySdkLogger.d("5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
		JoySdkLogger.d("6. 请检查APK签名是否与提交给谷歌的APK相同");
		JoySdkLogger.d("7. 请检查APK VersionCode是否与提交给谷歌的APK相同");
	}

	/**
	 * Logs the same checklist through Log, plus one extra item about product configuration.
	 * payInGoogle calls it when it throws.
	 */
	public void payPrintLog(){
		Log.d("JoySdk", "获取谷歌后台配置的商品信息失败");
		Log.d("JoySdk", "请检查如下情况：");
		Log.d("JoySdk", "1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
		Log.d("JoySdk", "2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
		Log.d("JoySdk", "3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
		Log.d("JoySdk", "4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
		Log.d("JoySdk", "5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
		Log.d("JoySdk", "6. 请检查APK签名是否与提交给谷歌的APK相同");
		Log.d("JoySdk", "7. 请检查APK VersionCode是否与提交给谷歌的APK相同");
		Log.d("JoySdk", "8. 请检查是否在谷歌后台正确配置了商品");
	}

	/**
	 * Logs the message as an error and forwards it to show, so the pay result listener sees it as
	 * a failed payment.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		show(message);
	}

	/**
	 * Builds a dialog with a single neutral OK button that has no click handler, so tapping it
	 * only dismisses the dialog.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(activity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);

		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}
	
	/**
	 * 平台生成谷歌订单后的回调
	 */
	LJZenranexPlugin.OrderResultCallback mGoogleOrderResultCallback = new LJZenranexPlugin.OrderResultCallback() {
		
		// On success, obj must be a HashMap of charge parameters that includes "sku" and "order",
		// because payInGoogle reads both. On failure, obj's text is reported through show, and a
		// failed cast is reported the same way.
		@Override
		public void orderResult(Boolean isRequestSuccess, Object obj) {
			System.out.println(" orderResult  平台请求生成谷歌订单回调结果   is:"+isRequestSuccess+"   obj:"+obj.toString());
			try {
				if(isRequestSuccess){
					// 这里的数据是平台回传的充值参数
					HashMap<String, Object> map = (HashMap<String, Object>)obj;
					
					payInGoogle(map);
				}else{
					show(obj.toString());
				}
			} catch (Exception e) {
				show(e.getLocalizedMessage());
			}
		}
	};



	/**
	 * 谷歌支付的调用方法 1.检查谷歌的框架能不能用
	 * 2.查询商品详细信息 3.请求平台生成谷歌订单
	 */
	public void pay(final HashMap<String, Object> map) {

		System.out.println("  GooglePay   pay   :" + map.toString());
		// Continues only when Play Services is usable. Otherwise checkGooglePlayService has
		// already shown a dialog or logged an error, and no pay result is sent.
		if (checkGooglePlayService()) {

			querySkuDetailsAsync((String) map.get("sku"), new PayQuerySkuDetailsFinishedListener() {

				@Override
				public void onQuerySkuDetailsFinishedListener(Boolean isSuccess, Object skuDetails) {
					System.out.println("skuDetails:" + skuDetails);
					List<SkuDetails> list;
					try {
						// When the query fails, the listener passes a String. This cast then
						// throws, and the catch below reports "unknown error".
						list = (List<SkuDetails>) skuDetails;

						HashMap<String, Object> params = new HashMap<String, Object>();

						// Each returned detail whose sku equals the requested one sends its own
						// order request.
						for (SkuDetails skudetail : list) {
							if (skudetail.mSku.equals(map.get("sku"))) {

								// Converts micros to currency units. For example, 1990000 /
								// 1000000 gives 1.99. Dividing by a power of ten always
								// terminates, so BigDecimal.divide without a scale does not throw.
								BigDecimal priceAmount = new BigDecimal(skudetail.getPriceAmountMicros()).divide(new BigDecimal(1000000));

								JoySdkLogger.d(" 查询到商品详细信息:" + skudetail.toString());
												
								params.put("sku", map.get("sku"));
								// Despite its key, this value is the price in whole currency
								// units, not micros.
								params.put("priceAmountMicros", priceAmount.toString());
								params.put("priceCurrencyCode", skudetail.getPriceCurrencyCode());

								// The caller's map must supply these four values. They are passed
								// to the server unchanged.
								params.put("self", map.get("self"));
								params.put("roleid", map.get("roleid"));
								params.put("channelid", map.get("channelid"));
								params.put("serverid", map.get("serverid"));
								
								// 通知平台服务器，生成谷歌订单
								LJZenranexPlugin.getInstance().requestGooglePayOrder(params, mGoogleOrderResultCallback);

								JoySdkLogger.d("querySkuDetailsAsync(String sku):" + priceAmount.toString());
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						show("unknown error");
					}

				}
			});
		}
	}

	/**
	 * 谷歌支付的主要方法 保存订单信息到本地数据库；发起谷歌支付；
	 * 支付成功后在谷歌消费商品并请求平台验证
	 */

	public void payInGoogle(final HashMap<String, Object> map) {

		try {
			// The record is inserted before the purchase flow starts, so a purchase that completes
			// without reaching the later steps still has a stored row that queryMissingOrder can
			// update.
			final GooglePayInfo mGooglePayInfo = savaInfo(map);
			final String sku = (String) map.get("sku");

			final String order = (String) map.get("order");
			System.out.println("  payInGoogle     activity:" + activity + "  sku:" + sku + "  order:" + order);
			// launch the purchase flow for the given product
			mHelper.launchPurchaseFlow(activity, sku, LJZenranexPay.GOOGLE_REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {

				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

					System.out.println(" payInGoogle  onIabPurchaseFinished  :" + result.toString());
					JoySdkLogger.d("IabResult:" + result.getResponse());
					// On failure the message is reported and the inserted row is left in the
					// database.
					if (result.isFailure()) {
						JoySdkLogger.d("JoySdk", "Purchase finished: " + result + ", purchase: " + purchase);
						JoySdkLogger.d("JoySdk, 谷歌支付失败, 原因:" + result.getMessage());
						show(result.getMessage());
						return;
					}else {
						// verify data here.
						if (purchase.getSku().equals(sku)) {
							
							JoySdkLogger.d("JoySdk, 谷歌支付启动成功, 支付信息：" + purchase.getOriginalJson()+ ",order: "+ purchase.getDeveloperPayload());

							try {
								String googleOrder = purchase.getOrderId();
								String googleSignature = purchase.getSignature();
								String googlePurchaseData = purchase.getOriginalJson();
								String order = purchase.getDeveloperPayload();
								// The stored row is updated only when the returned payload matches
								// its order. The map below is extended either way.
								if (mGooglePayInfo.getOrder().equals(order)) {

									mGooglePayInfo.setGoogleOrder(googleOrder);
									mGooglePayInfo.setGooglePurchaseData(googlePurchaseData);
									mGooglePayInfo.setGoogleSignature(googleSignature);

									// 充值后，更新数据库
									ZenranexSdkDbManager.getInstance().updateGoogle(mGooglePayInfo);
								}

								// 平台验证所需的谷歌支付数据
								map.put("googleSignature", googleSignature);
								// The same map that carried the platform parameters becomes the
								// verification request.
								map.put("googlePurchaseData", googlePurchaseData);
							} catch (Exception e) {
								show(e.getLocalizedMessage());
								return;
							}
							
							// 谷歌消费商品 以服务型的商品需要开发者后台进行消费，不然无法重复购买
							mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

								@Override
								public void onConsumeFinished(Purchase purchase, IabResult result) {

									if (result.isSuccess()) {
										JoySdkLogger.d(" 商品在谷歌消费成功");
										
										// 接口：将商品到账
										LJZenranexPlugin.getInstance().verifyGooglePay(map, new LJZenranexPlugin.PayResultCallback() {
											
											@Override
											public void onPayResult(Boolean isSuccess, Object obj) {
												
												Locojoyplatform.getInstance().onPayResult(isSuccess, "google_pay", obj);
												// The platform always receives the verification
												// outcome, but the local row is deleted only when
												// verification succeeds.
												if (isSuccess) {
													// 删除本地数据库
													ZenranexSdkDbManager.getInstance().removeGoogle(mGooglePayInfo);
												}
											}
										});

									} else {
										// When consumption fails, the row stays stored and the
										// purchase stays unconsumed, so queryMissingOrder can pick
										// it up later.
										JoySdkLogger.d(" 商品在谷歌消费失败，原因：" + result.getMessage());
										show(result.getMessage());
									}
								
								}
							});
		
							
						}
						
					}

				}
			},order);

		} catch (Exception e) {
		// An exception thrown while saving or launching (for example when mHelper is null) is only
		// logged with the checklist; no pay result is sent.
		System.out.println(" payInGoogle error :" + e.getMessage());
			e.printStackTrace();
			payPrintLog();
		}

	}

	/**
	 * Each failure path in this class reports through here as an unsuccessful "google_pay" result
	 * carrying the message.
	 */
	public void show(String result) {
		Locojoyplatform.getInstance().onPayResult(false, "google_pay", result);
	}
	
	
	/**
	 * 查询谷歌内部的商品信息
	 * 
	 * @param sku   //商品ID
	 * @param mListener //监听器
	 */

	public void querySkuDetailsAsync(String sku, final PayQuerySkuDetailsFinishedListener mListener) {
		// Queries a single "inapp" sku. The listener receives true with a List of SkuDetails, or
		// false with a String message.
		JoySdkLogger.e(" querySkuDetailsAsync "+ sku);

		try {
			if (!checkGooglePlayService()) {
				mListener.onQuerySkuDetailsFinishedListener(false, "Google framework can not be used");
			} else {
				// 创建一个商品ID list
				final ArrayList<String> skus = new ArrayList<String>();
				skus.add(sku);
				
				mHelper.querySkuDetailsAsync(skus, "inapp", new IabHelper.QuerySkuDetailsFinishedListener() {

					@Override
					public void onQuerySkuDetailsFinished(IabResult result, List<SkuDetails> skuDetails) {
						System.out.println("查询某一个商品的价格信息:" + skuDetails);

						if (result.isFailure()) {
							JoySdkLogger.e(" 查询商品详细信息失败，原因: "+ result.getMessage());
							mListener.onQuerySkuDetailsFinishedListener(false, result.getMessage());
						} else if (result.isSuccess()) {
							// An empty list means the sku is not configured on Google Play. It is
							// reported as a failure with the result's message.
							if (skuDetails.size() == 0) {
								JoySdkLogger.e("查询商品详细信息失败，谷歌后台没有配置商品");
								mListener.onQuerySkuDetailsFinishedListener(false, result.getMessage());
							} else {
								mListener.onQuerySkuDetailsFinishedListener(true, skuDetails);
							}

						}

					}
				});
			}

		} catch (Exception e) {
			// Exceptions thrown synchronously by the helper call reach the same listener as a
			// failure.
			mListener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
		}

	}

	// 保存相应的谷歌信息
	private GooglePayInfo savaInfo(HashMap<String, Object> map) {

		// Every value is cast to String, so the platform reply must store these keys as strings. A
		// missing key gives a null field.
		String priceCurrencyCode = (String) map.get("priceCurrencyCode");
		String priceAmountMicros = (String) map.get("priceAmountMicros");
		String sku = (String) map.get("sku");
		String order = (String) map.get("order");
		
		GooglePayInfo mGooglePayInfo = new GooglePayInfo();
		mGooglePayInfo.setOrder(order);
		mGooglePayInfo.setPriceAmountMicros(priceAmountMicros);
		mGooglePayInfo.setPriceCurrencyCode(priceCurrencyCode);
		mGooglePayInfo.setSku(sku);
		// Token and user id link the stored row to the account that is currently logged in.
		mGooglePayInfo.setToken(Locojoyplatform.getInstance().getToken());
		mGooglePayInfo.setAccountid(Locojoyplatform.getInstance().getUserID());

		// 保存在本地数据库的表中
		ZenranexSdkDbManager.getInstance().insertGoogle(mGooglePayInfo);
		return mGooglePayInfo;

	}

	/**
	 * 检查谷歌框架是否能用
	 * 
	 * @return 能用返回true;否则，false
	 */
	public Boolean checkGooglePlayService() {

		// Returns true only when the status is SUCCESS. A user-recoverable error shows Google's
		// dialog with request code 0; other errors and exceptions leave the result false.
		int errorCode;
		Boolean checkCode = false;

		try {
			errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

			if (errorCode != ConnectionResult.SUCCESS) {

				if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {

					// 弹窗提醒
					Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, activity, 0);

					dialog.show();
					checkCode = false;

				} else {

					// 不可恢复的错误
					JoySdkLogger.e("Unrecoverable Play Services error");
					checkCode = false;

				}

			} else {
				checkCode = true;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("  checkGooglePlayService   :" + checkCode);

		return checkCode;
	}

	/**
	 * Must be called from the host activity's onActivityResult. Only GOOGLE_REQUEST_CODE is passed
	 * to the helper, and exceptions there are swallowed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (mHelper == null) {
			complain("Google initialization data loss");
		} else {
			if (requestCode == LJZenranexPay.GOOGLE_REQUEST_CODE) {
				try {
					mHelper.handleActivityResult(requestCode, resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 
	 * 查询在谷歌已购买但未消费的商品，更新数据库并消费后请求平台补单验证
	 * 
	 * @param skus
	 *            需要查询的商品列表
	 * @param callback
	 */
	public void queryMissingOrder(final ArrayList<String> skus, final LJZenranexPlugin.PayResultCallback callback) {
		try {
			// The inventory query is started from the UI thread.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

							// This null check guards only the log line. The success branch below
							// reads inventory without a check.
							if (inventory != null) {
								
								JoySdkLogger.d("inventory:"+ inventory.getAllOwnedSkus());
							}

							if (result.isFailure()) {
								JoySdkLogger.d("JoySdk, 查询在谷歌购买的商品失败, 原因:" + result.getMessage());
							} else {
								JoySdkLogger.d("JoySdk, 查询在谷歌购买的商品成功");
								List<Purchase> purchaseList = new ArrayList<Purchase>();
								
								// Each requested sku gets a new record, filled with price details
								// and then, if the sku is owned, purchase data.
								for (final String sku : skus) {

									GooglePayInfo trans = new GooglePayInfo();

									if (inventory.hasDetails(sku)) {

										SkuDetails detail = inventory.getSkuDetails(sku);

										Log.d("JoySdk", detail.toString());

										trans.setSku(detail.getSku());
										// Uses the same micros-to-units division as pay. For
										// example, 990000 micros becomes 0.99.
										trans.setPriceAmountMicros(new BigDecimal(detail.getPriceAmountMicros()).divide(new BigDecimal(1000000)).toString());
										trans.setPriceCurrencyCode(detail.getPriceCurrencyCode());

										JoySdkLogger.d("JoySdk, 在谷歌查询到的已经购买的商品信息：" + detail.toString());
									}

									if (inventory.hasPurchase(sku)) {

										Purchase purchase = inventory.getPurchase(sku);

										JoySdkLogger.d("JoySdk, 在谷歌已经购买的商品，需要去平台验证的信息：" + purchase.getOriginalJson());

										trans.setGoogleOrder(purchase.getOrderId());
										trans.setGoogleSignature(purchase.getSignature());
										// The payload holds the platform order that payInGoogle
										// set, which lets selectGoogle find the matching stored
										// row.
										trans.setOrder(purchase.getDeveloperPayload());
										trans.setGooglePurchaseData(purchase.getOriginalJson());

										purchaseList.add(purchase);
										GooglePayInfo mGooglePayInfo = ZenranexSdkDbManager.getInstance().selectGoogle(trans);
										JoySdkLogger.d("查漏单功能---查询存储数据："+mGooglePayInfo);

										// Only a stored row with a non-empty order is updated. An
										// unmatched purchase is still consumed below.
										if (!TextUtils.isEmpty(mGooglePayInfo.getOrder())) {

											ZenranexSdkDbManager.getInstance().updateGoogle(trans);
										}

									}
								}
								// With no owned purchases the platform check runs at once.
								// Otherwise every purchase is consumed first.
								if(purchaseList.size() == 0){
									LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
								}else{
								mHelper.consumeAsync(purchaseList, new IabHelper.OnConsumeMultiFinishedListener() {
									
									@Override
									public void onConsumeMultiFinished(List<Purchase> purchases,
											List<IabResult> results) {
										JoySdkLogger.d(" 商品在谷歌消费成功");
										// The platform check runs after consumption whatever the
										// individual results were.
										LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
									}
								});}
							}

						}

					});
					
				}
			});
			
		} catch (Exception e1) {
			// If scheduling the query fails, the platform check still runs so the callback is
			// reached.
			LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
		}
	}
	
	
	/**
	 * 
	 * @Des 查询谷歌后台支持的商品
	 * @param mSkuDetailsList
	 * @param mListener
	 */
	public void querySkus(ArrayList<String> mSkuDetailsList, final PayQuerySkuDetailsFinishedListener mListener) {

		try {
			mHelper.querySkuDetailsAsync(mSkuDetailsList, "inapp", new IabHelper.QuerySkuDetailsFinishedListener() {

				public void onQuerySkuDetailsFinished(IabResult result, List<SkuDetails> skuDetails) {

					try {
						System.out.println("查询所有商品的信息:" + skuDetails);

						if (result.isFailure()) {

							mListener.onQuerySkuDetailsFinishedListener(false, result.getMessage());
						} else {

							// An empty result counts as a failure, the same as in
							// querySkuDetailsAsync.
							if (skuDetails.size() == 0) {
								JoySdkLogger.d("查询商品详细信息失败，谷歌后台没有配置商品");
								mListener.onQuerySkuDetailsFinishedListener(false, result.getMessage());
							} else {
								JSONArray objArr = new JSONArray();
								for (SkuDetails skudetail : skuDetails) {
									BigDecimal priceAmount = new BigDecimal(skudetail.getPriceAmountMicros()).divide(new BigDecimal(1000000));
									JoySdkLogger.d("JoySdk, 获得谷歌后台配置的商品:" + skudetail.toString());
									JSONObject infObj = new JSONObject();
									infObj.put("sku", skudetail.getSku());
									infObj.put("price", skudetail.getPrice());
									infObj.put("title", skudetail.getTitle());
									infObj.put("type", skudetail.getType());
									infObj.put("priceAmountMicros", priceAmount.toString());
									infObj.put("priceCurrencyCode", skudetail.getPriceCurrencyCode());
									objArr.put(infObj);

								}
								mListener.onQuerySkuDetailsFinishedListener(true, objArr);

							}

						}
					} catch (Exception e) {
						// A JSON or price conversion error inside the callback is reported through
						// the listener.
						mListener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			// A synchronous failure of the query call is reported first, then the checklist is
			// logged.
			mListener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
			Log.d("JoySdk", "获取谷歌后台配置的商品列表失败");
			Log.d("JoySdk", "请检查如下情况：");
			Log.d("JoySdk", "1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
			Log.d("JoySdk", "2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
			Log.d("JoySdk", "3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
			Log.d("JoySdk", "4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
			Log.d("JoySdk", "5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
			Log.d("JoySdk", "6. 请检查APK签名是否与提交给谷歌的APK相同");
			Log.d("JoySdk", "7. 请检查APK VersionCode是否与提交给谷歌的APK相同");
			Log.d("JoySdk", "8. 请检查是否在谷歌后台正确配置了商品");
		}
	}
	
}
