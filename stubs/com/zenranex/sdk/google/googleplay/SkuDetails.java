// Stand-in for the Play Store billing helper's product details (USD, type "inapp").
package com.zenranex.sdk.google.googleplay;

import java.math.BigDecimal;

public class SkuDetails {
	String mSku;
	private final String price;
	private final long priceAmountMicros;

	// price is the plain amount, e.g. "9.99".
	SkuDetails(String sku, String price) {
		mSku = sku;
		this.price = "$" + price;
		priceAmountMicros = new BigDecimal(price).movePointRight(6).longValueExact();
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return mSku;
	}

	public String getType() {
		return "inapp";
	}

	public long getPriceAmountMicros() {
		return priceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return "USD";
	}

	@Override
	public String toString() {
		return "SkuDetails{" + mSku + " " + price + " " + priceAmountMicros + " USD}";
	}
}
