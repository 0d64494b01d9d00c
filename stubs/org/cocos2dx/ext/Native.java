// Stand-in for the game's C++ engine: prints each call it receives, keeps them in calls, and gives
// the game's values.
package org.cocos2dx.ext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Native {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public static int serverId = 1;
	public static int level = 10;

	private static void call(String name, String... args) {
		String line = "Native." + name + "(" + String.join(",", args) + ")";
		System.out.println(line);
		calls.add(line);
	}

	public static void nativeShowWaitInterface() {
		call("nativeShowWaitInterface");
	}

	public static void nativeRemoveWaitInterface() {
		call("nativeRemoveWaitInterface");
	}

	public static void nativeAndroidPaymentFail() {
		call("nativeAndroidPaymentFail");
	}

	public static void nativeShowMessage(String msg) {
		call("nativeShowMessage", msg);
	}

	public static void nativeSetBindAccount(String pf, String id, String name, String state) {
		call("nativeSetBindAccount", pf, id, name, state);
	}

	public static void nativeSetPlatformToken(String token) {
		call("nativeSetPlatformToken", token);
	}

	public static void nativeSetPlatformUID(String uid) {
		call("nativeSetPlatformUID", uid);
	}

	public static void logOut() {
		call("logOut");
	}

	public static int nativeGetServerId() {
		call("nativeGetServerId");
		return serverId;
	}

	public static int nativeGetLevel() {
		call("nativeGetLevel");
		return level;
	}
}
