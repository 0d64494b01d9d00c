package com.zenranex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.zenranex.sdk.google.googleplay.IabHelper;

import java.util.function.BooleanSupplier;

import org.cocos2dx.ext.Native;
import org.hcg.IF.IF;
import org.hcg.util.GameContext;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.PlatformServer;

/** The app as its manifest starts it, the game's activity, and the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected PlatformServer server;
	protected ActivityController<IF> game;
	protected ZenranexPublishChannel publisher;

	@Before
	public void startPlatform() throws Exception {
		server = PlatformServer.start("CODE-1");
		server.switches.put("active_switch", "0");
		Native.calls.clear();
		IabHelper.reset();
		ZenranexPublishChannel.isInited.set(false);
		ZenranexPublishChannel.isLogin.set(false);
		ZenranexPublishChannel.fbId = ZenranexPublishChannel.googleId = "";
		setDeviceId("d3v1c3");
		publisher = (ZenranexPublishChannel) GameContext.getGamePublisher();
	}

	@After
	public void stopPlatform() {
		server.stop();
	}

	protected static void setDeviceId(String id) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/** The game's activity starts, which initializes the SDK. */
	protected void startGame() {
		game = Robolectric.buildActivity(IF.class).setup();
		await(() -> ZenranexPublishChannel.isInited.get());
	}

	protected void loginAsGuest() {
		publisher.doPlatformLogin();
		settle();
		click(com.zenranex.official.sdk.R.id.module_login_guest_bt);
	}

	protected static void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle();
	}

	/** Lets the main thread handle the answers until it has been idle for 300 ms (5 s at most). */
	protected static void settle() {
		for (int quiet = 0, round = 0; quiet < 6 && round < 100; quiet++, round++) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				quiet = 0;
			}
			sleep();
		}
	}

	protected static void await(BooleanSupplier condition) {
		for (int round = 0; round < 200 && !condition.getAsBoolean(); round++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static void awaitNative(String call) {
		await(() -> Native.calls.contains(call));
	}

	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
