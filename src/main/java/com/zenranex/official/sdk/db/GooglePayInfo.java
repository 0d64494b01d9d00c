/*
 * One saved Google purchase, shaped like a row of ZenranexSdkDbManager's google_pay table and
 * keyed by its order id. insertGoogle stores the first six fields when the order is made.
 * updateGoogle later adds googleOrder, googlePurchaseData and googleSignature, and the
 * missing-order check resends these.
 */
package com.zenranex.official.sdk.db;

/**
 * 本地保存的谷歌支付订单
 */
public class GooglePayInfo {

	private String order;
	private String sku;
	/**
	 * Kept as a string because the table stores every column as TEXT.
	 */
	private String priceAmountMicros;
	private String priceCurrencyCode;
	private String token;
	private String accountid;
	private String googleOrder;
	private String googlePurchaseData;
	private String googleSignature;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public void setPriceAmountMicros(String priceAmountMicros) {
		this.priceAmountMicros = priceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return priceCurrencyCode;
	}

	public void setPriceCurrencyCode(String priceCurrencyCode) {
		this.priceCurrencyCode = priceCurrencyCode;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public String getGoogleOrder() {
		return googleOrder;
	}

	public void setGoogleOrder(String googleOrder) {
		this.googleOrder = googleOrder;
	}

	public String getGooglePurchaseData() {
		return googlePurchaseData;
	}

	public void setGooglePurchaseData(String googlePurchaseData) {
		this.googlePurchaseData = googlePurchaseData;
	}

	public String getGoogleSignature() {
		return googleSignature;
	}

	public void setGoogleSignature(String googleSignature) {
		this.googleSignature = googleSignature;
	}
}
