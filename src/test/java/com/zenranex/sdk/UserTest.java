/*
 * Checks login, bind, logout and quit end to end. Each test starts the game and logs in as a
 * guest, then watches the native calls the game receives, the user state the SDK keeps and the
 * dialogs shown. An empty device id makes the guest login fail with the platform's own message,
 * which one test uses to check that a later login still works.
 */
package com.zenranex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zenranex.official.sdk.R;
import com.zenranex.sdk.plugin.LJUserAPI;

import org.cocos2dx.ext.Native;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserTest extends GameTestBase {

	@Test
	public void aGuestLoginGivesTheGameItsTokenAndUidAndSavesTheLogin() {
		startGame();
		loginAsGuest();
		// The game gets the same session and user id that LJUserAPI holds.
		awaitNative("Native.nativeSetPlatformToken(" + LJUserAPI.getInstance().getSession() + ")");
		awaitNative("Native.nativeSetPlatformUID(" + LJUserAPI.getInstance().getUserId() + ")");
		// 36 is the length of a UUID in text form.
		assertEquals(36, LJUserAPI.getInstance().getToken().length());
	}

	@Test
	public void aRefusedLoginShowsThePlatformsMessageAndTheNextLoginWorks() {
		// With an empty device id the guest login carries no account id, and the platform refuses
		// it with the message awaited below.
		setDeviceId("");
		startGame();
		loginAsGuest();
		awaitNative("Native.nativeShowMessage(Login failed: no guest account id)");
		assertNull(LJUserAPI.getInstance().getUserId());
		Dialog refused = ShadowDialog.getLatestDialog();
		setDeviceId("d3v1c3");
		publisher.doPlatformLogin();
		settle();
		// A different dialog shows that the retry opened a new login dialog rather than reusing
		// the refused one.
		assertNotSame(refused, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click(R.id.module_login_guest_bt);
		await(() -> LJUserAPI.getInstance().getUserId() != null);
		awaitNative("Native.nativeSetPlatformUID(" + LJUserAPI.getInstance().getUserId() + ")");
	}

	@Test
	public void aGoogleBindReachesTheGameAndAnUnbindSendsZero() {
		startGame();
		loginAsGuest();
		ZenranexCppCallJava.bind();
		settle();
		click(R.id.module_bind_google_bt);
		awaitNative("Native.nativeSetBindAccount(google,1,1,1)");
		awaitNative("Native.nativeShowMessage(Bind Account Success)");
		assertEquals("google:1:1", ZenranexCppCallJava.getLoginedInfo());
		publisher.logoutSNS("google");
		// The last argument of nativeSetBindAccount is 1 after the bind and 0 after this unbind.
		awaitNative("Native.nativeSetBindAccount(google,1,1,0)");
		// With no account bound any more, getLoginedInfo gives an empty string.
		assertEquals("", ZenranexCppCallJava.getLoginedInfo());
	}

	@Test
	public void aFacebookBindPassesTheProfileThroughOnGetMsg() {
		startGame();
		loginAsGuest();
		ZenranexCppCallJava.bind();
		settle();
		click(R.id.module_bind_facebook_bt);
		awaitNative("Native.nativeSetBindAccount(facebook,facebook-d3v1c3,facebook player d3v1c3,1)");
		assertEquals("facebook:facebook-d3v1c3:facebook player d3v1c3", ZenranexCppCallJava.getLoginedInfo());
	}

	@Test
	public void logoutClearsTheSavedLoginAndLogsTheGameOut() {
		startGame();
		loginAsGuest();
		await(() -> LJUserAPI.getInstance().getUserId() != null);
		ZenranexCppCallJava.zenranexLogout();
		awaitNative("Native.logOut()");
		// Logout drops the saved token, so getToken gives null.
		assertNull(LJUserAPI.getInstance().getToken());
	}

	@Test
	public void aQuitLogsTheGameOutAndTheNextLoginShowsTheLoginDialog() {
		startGame();
		loginAsGuest();
		await(() -> LJUserAPI.getInstance().getUserId() != null);
		Dialog login = ShadowDialog.getLatestDialog();
		publisher.doPlatformQuit();
		awaitNative("Native.logOut()");
		publisher.doPlatformLogin();
		settle();
		// A new, showing dialog proves that after the quit, login starts over from the login
		// dialog.
		assertNotSame(login, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
