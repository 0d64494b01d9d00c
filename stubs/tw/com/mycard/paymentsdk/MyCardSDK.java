// Stand-in for MyCard's payment SDK: opens MyCard's pay screen for result (request 9999); only a
// test answers it, with the JSON text in the extra Config.PaySDK_Result.
package tw.com.mycard.paymentsdk;

import android.app.Activity;
import android.content.Intent;

public class MyCardSDK {
	private final Activity activity;

	public MyCardSDK(Activity activity) {
		this.activity = activity;
	}

	public void StartPayActivityForResult(boolean isSandbox, String... authCodes) {
		String authCode = authCodes != null && authCodes.length > 0 ? authCodes[0] : null;
		System.out.println("MyCardSDK pay screen sandbox=" + isSandbox + " authCode=" + authCode);
		Intent pay = new Intent("tw.com.mycard.paymentsdk.PAY");
		pay.putExtra("sandbox", isSandbox);
		pay.putExtra("authCode", authCode);
		activity.startActivityForResult(pay, 9999);
	}
}
