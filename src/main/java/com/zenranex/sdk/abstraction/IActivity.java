/*
 * Lets a plugin receive the host activity's lifecycle events and activity results; LJZenranexPay
 * registers one with LJSDK to get its payment results.
 */
package com.zenranex.sdk.abstraction;

import android.content.Intent;

/**
 * Activity生命周期回调
 */
public interface IActivity {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onCreate();

	void onStart();

	void onPause();

	void onResume();

	void onNewIntent(Intent newIntent);

	void onStop();

	void onDestroy();

	void onRestart();
}
