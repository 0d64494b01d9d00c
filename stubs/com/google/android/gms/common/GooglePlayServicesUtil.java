// Stand-in for Google Play services: available when the package com.google.android.gms is
// installed on the device.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {
	/**
	 * Only whether the package is installed counts here, so only SUCCESS or SERVICE_MISSING come
	 * back; the real check also reports an outdated or disabled service.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode >= ConnectionResult.SERVICE_MISSING && errorCode <= ConnectionResult.SERVICE_DISABLED;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		String msg = errorCode == ConnectionResult.SERVICE_MISSING
				? "This app needs Google Play services, which are missing from your device."
				: "This app needs an update of Google Play services.";
		System.out.println("GooglePlayServicesUtil error " + errorCode + ": " + msg);
		return new AlertDialog.Builder(activity).setTitle("Google Play services").setMessage(msg)
				.setPositiveButton("OK", null).create();
	}
}
