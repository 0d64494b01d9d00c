/*
 * One saved MyCard purchase, shaped like a row of the mycard_pay table and keyed by its order id;
 * insertMyCard writes all six fields at once, and the missing-order check resends order, sku,
 * mycardauth and mycardtradeseq.
 */
package com.zenranex.official.sdk.db;

/**
 * 本地保存的MyCard支付订单
 */
public class MyCardPayInfo {

	private String order;
	private String sku;
	private String token;
	private String accountid;
	private String mycardauth;
	private String mycardtradeseq;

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

	public String getMycardauth() {
		return mycardauth;
	}

	public void setMycardauth(String mycardauth) {
		this.mycardauth = mycardauth;
	}

	public String getMycardtradeseq() {
		return mycardtradeseq;
	}

	public void setMycardtradeseq(String mycardtradeseq) {
		this.mycardtradeseq = mycardtradeseq;
	}
}
