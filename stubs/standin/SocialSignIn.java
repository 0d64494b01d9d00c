package standin;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;

/**
 * Stand-in for Google's and Facebook's sign-in: answers the device's account for the provider
 * asked, an id made from the provider and the device id, and a name.
 */
public class SocialSignIn {

	public static JSONObject signIn(Context context, String provider) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		JSONObject account = new JSONObject();
		try {
			account.put("id", provider + "-" + deviceId);
			account.put("name", provider + " player " + deviceId);
		} catch (Exception e) {
		}
		return account;
	}
}
