package com.zenranex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.zenranex.sdk.abstraction.IActivity;
import com.zenranex.sdk.abstraction.IApplication;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJUserAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FrameworkTest extends GameTestBase {

	static final List<String> events = new ArrayList<String>();

	public static class ProxyApplication implements IApplication {
		public void onProxyCreate() {
			events.add("create");
		}

		public void onProxyAttachBaseContext(android.content.Context base) {
			events.add("attach");
		}

		public void onProxyConfigurationChanged(Configuration config) {
			events.add("config");
		}
	}

	@Test
	public void appStartReadsTheShippedSettingsAndPluginList() {
		assertEquals("10086", LJSdkDataApi.getInstance().getGameID());
		assertEquals("http://localhost:18480/", LJSdkDataApi.getInstance().getUrl());
		assertTrue(publisher instanceof ZenranexPublishChannel);
		assertTrue(LJUserAPI.getInstance().isSupportMethod("bindCustom"));
		assertFalse(LJUserAPI.getInstance().isSupportMethod("exit"));
	}

	@Test
	public void proxyApplicationsOfThePluginListGetTheAppEventsAndBadNamesAreSkipped() throws Exception {
		File apk = File.createTempFile("plugins", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/plugin_config.json"));
		zip.write(("{\"applications\":[\"\",\"no.such.Application\",\"" + ProxyApplication.class.getName()
				+ "\"],\"plugins\":[]}").getBytes("UTF-8"));
		zip.close();
		final AssetManager assets = AssetManager.class.newInstance();
		assets.addAssetPath(apk.getPath());
		Application app = RuntimeEnvironment.getApplication();
		events.clear();
		LJSDK.getInstance().onAppAttachBaseContext(app, new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
		LJSDK.getInstance().onAppCreate(app);
		app.onConfigurationChanged(new Configuration());
		assertEquals(Arrays.asList("attach", "create", "config"), events);
	}

	@Test
	public void activityEventsReachRegisteredCallbacksUntilOnDestroy() {
		startGame();
		final List<String> calls = new ArrayList<String>();
		LJSDK.getInstance().setActivityCallback((IActivity) java.lang.reflect.Proxy.newProxyInstance(
				IActivity.class.getClassLoader(), new Class<?>[] { IActivity.class }, (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0]
						: calls.add(method.getName())));
		game.pause().stop().restart().start().resume().newIntent(new Intent());
		game.get().onBackPressed();
		game.pause().stop().destroy();
		assertTrue(calls.toString(), calls.containsAll(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume",
				"onNewIntent", "onBackPressed", "onDestroy")));
		int count = calls.size();
		LJSDK.getInstance().onResume();
		assertEquals(count, calls.size());
	}
}
