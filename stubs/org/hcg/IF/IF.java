// Stand-in for the game's Java shell: its main Activity, which starts the publisher and forwards
// its lifecycle to LJSDK.
package org.hcg.IF;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJModuleAPI;

import org.hcg.util.GameContext;

public class IF extends Activity {
	private static IF instance;

	public static IF getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		LJSDK.getInstance().onCreate();
		// The game arms the SDK's crash reports at start.
		LJModuleAPI.getInstance().onCrash();
		GameContext.getGamePublisher().initlize();
	}

	@Override
	protected void onStart() {
		super.onStart();
		LJSDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LJSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LJSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LJSDK.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LJSDK.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LJSDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LJSDK.getInstance().onNewIntent(intent);
	}

	// The game keeps running on back; the SDK decides what to do.
	@Override
	public void onBackPressed() {
		LJSDK.getInstance().onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	// The GL thread stand-in: runs r right away.
	public void runOnGLThread(Runnable r) {
		r.run();
	}
}
