/*
 * Keeps pending Google and MyCard purchases in a local SQLite file so they can be verified again
 * later. Each public method opens the database through getDatabase, which builds the helper
 * against LJSDK's application context. Google rows are written in two steps: insertGoogle stores
 * the order, then updateGoogle adds the store's purchase data. LJZenranexPlugin lists the rows and
 * removes each one the server confirms.
 */
package com.zenranex.official.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenranex.sdk.LJSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：保存未完成的谷歌和MyCard支付订单，直到平台验证
 */
public class ZenranexSdkDbManager {

	/**
	 * Table names, used both by onCreate and by every query.
	 */
	private static final String GOOGLE = "google_pay";
	private static final String MYCARD = "mycard_pay";
	/**
	 * Order matters: join makes the first column the primary key, and queryGoogle reads cursor
	 * indexes 0 to 8 in this order.
	 */
	private static final String[] GOOGLE_COLUMNS = { "order_id", "sku", "price_amount_micros", "price_currency_code", "token",
			"accountid", "google_order", "google_purchase_data", "google_signature" };
	/**
	 * Same ordering rule; listMyCard reads cursor indexes 0 to 5 in this order.
	 */
	private static final String[] MYCARD_COLUMNS = { "order_id", "sku", "token", "accountid", "mycardauth", "mycardtradeseq" };

	private static ZenranexSdkDbManager instance;
	private Context context;
	private SQLiteOpenHelper helper;

	public static ZenranexSdkDbManager getInstance() {
		if (instance == null) {
			instance = new ZenranexSdkDbManager();
		}
		return instance;
	}

	private SQLiteDatabase getDatabase() {
		Context appContext = LJSDK.getInstance().getApplicationContext();
		// The helper is rebuilt whenever LJSDK reports a different context object, so the database
		// is opened against the current one.
		if (helper == null || context != appContext) {
			context = appContext;
			// The schema is version 1 and onUpgrade does nothing, so a higher version number alone
			// would leave the tables as they are.
			helper = new SQLiteOpenHelper(appContext, "zenranex_sdk.db", null, 1) {

				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + GOOGLE + " (" + join(GOOGLE_COLUMNS) + ")");
					db.execSQL("CREATE TABLE " + MYCARD + " (" + join(MYCARD_COLUMNS) + ")");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	private static String join(String[] columns) {
		// For {"order_id","sku"} this gives "order_id TEXT PRIMARY KEY, sku TEXT"; an empty array
		// would throw here.
		StringBuilder sb = new StringBuilder(columns[0] + " TEXT PRIMARY KEY");
		for (int i = 1; i < columns.length; i++) {
			sb.append(", ").append(columns[i]).append(" TEXT");
		}
		return sb.toString();
	}

	public void insertGoogle(GooglePayInfo info) {
		ContentValues values = new ContentValues();
		values.put("order_id", info.getOrder());
		values.put("sku", info.getSku());
		values.put("price_amount_micros", info.getPriceAmountMicros());
		values.put("price_currency_code", info.getPriceCurrencyCode());
		values.put("token", info.getToken());
		values.put("accountid", info.getAccountid());
		// Replacing on a duplicate order id rewrites the whole row, so any Google columns that
		// updateGoogle set earlier become null.
		getDatabase().insertWithOnConflict(GOOGLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 写入谷歌的支付数据 */
	public void updateGoogle(GooglePayInfo info) {
		ContentValues values = new ContentValues();
		values.put("google_order", info.getGoogleOrder());
		values.put("google_purchase_data", info.getGooglePurchaseData());
		values.put("google_signature", info.getGoogleSignature());
		// Only the three Google columns change; if no row has this order id, nothing is written.
		getDatabase().update(GOOGLE, values, "order_id = ?", new String[] { info.getOrder() });
	}

	public void removeGoogle(GooglePayInfo info) {
		getDatabase().delete(GOOGLE, "order_id = ?", new String[] { info.getOrder() });
	}

	/** 按订单号查询，没有时为空的GooglePayInfo */
	public GooglePayInfo selectGoogle(GooglePayInfo info) {
		List<GooglePayInfo> list = queryGoogle("order_id = ?", new String[] { "" + info.getOrder() });
		// When nothing matches, callers get an object with all fields null rather than null.
		return list.isEmpty() ? new GooglePayInfo() : list.get(0);
	}

	public List<GooglePayInfo> listGoogle() {
		return queryGoogle(null, null);
	}

	private List<GooglePayInfo> queryGoogle(String selection, String[] args) {
		List<GooglePayInfo> list = new ArrayList<GooglePayInfo>();
		// A null selection returns every row.
		Cursor c = getDatabase().query(GOOGLE, GOOGLE_COLUMNS, selection, args, null, null, null);
		while (c.moveToNext()) {
			GooglePayInfo info = new GooglePayInfo();
			info.setOrder(c.getString(0));
			info.setSku(c.getString(1));
			info.setPriceAmountMicros(c.getString(2));
			info.setPriceCurrencyCode(c.getString(3));
			info.setToken(c.getString(4));
			info.setAccountid(c.getString(5));
			info.setGoogleOrder(c.getString(6));
			info.setGooglePurchaseData(c.getString(7));
			info.setGoogleSignature(c.getString(8));
			list.add(info);
		}
		c.close();
		return list;
	}

	public void insertMyCard(MyCardPayInfo info) {
		ContentValues values = new ContentValues();
		values.put("order_id", info.getOrder());
		values.put("sku", info.getSku());
		values.put("token", info.getToken());
		values.put("accountid", info.getAccountid());
		values.put("mycardauth", info.getMycardauth());
		values.put("mycardtradeseq", info.getMycardtradeseq());
		getDatabase().insertWithOnConflict(MYCARD, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void removeMyCard(MyCardPayInfo info) {
		getDatabase().delete(MYCARD, "order_id = ?", new String[] { info.getOrder() });
	}

	public List<MyCardPayInfo> listMyCard() {
		List<MyCardPayInfo> list = new ArrayList<MyCardPayInfo>();
		Cursor c = getDatabase().query(MYCARD, MYCARD_COLUMNS, null, null, null, null, null);
		while (c.moveToNext()) {
			MyCardPayInfo info = new MyCardPayInfo();
			info.setOrder(c.getString(0));
			info.setSku(c.getString(1));
			info.setToken(c.getString(2));
			info.setAccountid(c.getString(3));
			info.setMycardauth(c.getString(4));
			info.setMycardtradeseq(c.getString(5));
			list.add(info);
		}
		c.close();
		return list;
	}
}
