package com.zenranex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.example.zenranex_activecode.R;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJUserAPI;

import java.util.Map;

import org.cocos2dx.ext.Native;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ModuleTest extends GameTestBase {

	@Test
	public void initReachesTheGameAndFillsTheInitParams() {
		startGame();
		assertEquals("1", ZenranexCppCallJava.getSdkInited());
		assertEquals("http://localhost:18480/servers", LJSdkDataApi.getInstance().getServerListUrl());
		assertEquals("http://localhost:18480/crash", LJSdkDataApi.getInstance().getLogUrl());
		assertEquals("1.0", LJSdkDataApi.getInstance().getActiveApiVersion());
	}

	@Test
	public void aRefusedInitIsAskedAgainUntilAccepted() {
		server.gameKey = "wrong";
		game = org.robolectric.Robolectric.buildActivity(org.hcg.IF.IF.class).setup();
		settle();
		assertEquals("0", ZenranexCppCallJava.getSdkInited());
		server.gameKey = "3f6c2a9e5b7d41c8";
		await(() -> ZenranexPublishChannel.isInited.get());
	}

	@Test
	public void theServerListReachesTheCallback() {
		startGame();
		final Object[] list = new Object[1];
		LJSDK.getInstance().getServerList(new ServerListCallback() {
			public void onServerList(Boolean isSuccess, Object result) {
				list[0] = isSuccess + " " + result;
			}
		});
		await(() -> list[0] != null);
		assertTrue(list[0].toString(), list[0].toString().startsWith("true [{") && list[0].toString().contains("Kingdom 2"));
	}

	@Test
	public void theAppMonitorPostsOnlyWhenAppSwitchIsOne() {
		server.switches.put("app_switch", "true");
		startGame();
		settle();
		assertFalse(LJSdkDataApi.getInstance().isAppSwitch());
		assertTrue(server.monitorPosts.isEmpty());
		server.switches.put("app_switch", "1");
		publisher.initlize();
		await(() -> server.monitorPosts.size() == 1);
		assertTrue(server.monitorPosts.get(0).get("data").startsWith("[{\"package\":"));
	}

	@Test
	public void aCrashInAThreadReachesTheLogAddressWithTheSavedFields() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(null);
		startGame();
		loginAsGuest();
		awaitNative("Native.nativeSetPlatformUID(" + LJUserAPI.getInstance().getUserId() + ")");
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crash.start();
		crash.join();
		Map<String, String> post = server.crashPosts.get(0);
		assertTrue(post.get("data").contains("IllegalStateException: boom"));
		assertEquals(LJUserAPI.getInstance().getUserId(), post.get("uid"));
		assertEquals("10086 2.1.0 221701902 d3v1c3 com.zenranex.rols",
				post.get("gameId") + " " + post.get("sdkVersion") + " " + post.get("channel") + " " + post.get("deviceid") + " "
						+ post.get("appid"));
	}

	@Test
	public void anActivationCodeLetsTheLoginThroughOnlyWhenRight() {
		server.switches.put("active_switch", "1");
		startGame();
		loginAsGuest();
		EditText code = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_active_code);
		TextView error = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_active_error);
		click(R.id.dialog_active_ok);
		assertEquals("Please enter the activation code", error.getText().toString());
		code.setText("CODE-9");
		click(R.id.dialog_active_ok);
		assertEquals("This activation code does not exist", error.getText().toString());
		assertFalse(Native.calls.toString().contains("nativeSetPlatformUID"));
		code.setText("CODE-1");
		click(R.id.dialog_active_ok);
		awaitNative("Native.nativeSetPlatformUID(" + LJUserAPI.getInstance().getUserId() + ")");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
