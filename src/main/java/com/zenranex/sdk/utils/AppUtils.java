package com.zenranex.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public class AppUtils {

	public static String getPhoneInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	/**
	 * 设备的IPv4地址（非回环），没有时为空串
	 */
	public static String getIP(Context context) {
		InetAddress address = getAddress();
		return address == null ? "" : address.getHostAddress();
	}

	/**
	 * 持有该IP的网卡的MAC地址，没有时为空串
	 */
	public static String getLocalMacAddressFromIp(Context context) {
		try {
			byte[] mac = NetworkInterface.getByInetAddress(getAddress()).getHardwareAddress();
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static InetAddress getAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
}
