package com.zenranex.rols;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.ZenranexCppCallJava;
import com.zenranex.sdk.ZenranexPublishChannel;
import com.zenranex.sdk.callback.ServerListCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.hcg.IF.IF;
import org.hcg.util.GameContext;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.PlatformServer;

/**
 * The program's start (not a test): the platform server stand-in, then the app under Robolectric
 * from its manifest, then one game call per typed line. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(GameStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		PlatformServer server = PlatformServer.start("ROLS-0001", "ROLS-0002", "ROLS-0003");
		System.out.println("activation codes: ROLS-0001 ROLS-0002 ROLS-0003");
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"a1b2c3d4e5f60718");
		android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		Robolectric.buildActivity(IF.class).setup();
		for (int i = 0; i < 100 && !"1".equals(ZenranexCppCallJava.getSdkInited()); i++) {
			settle();
		}
		System.out.println("> SDK inited: " + ZenranexCppCallJava.getSdkInited());
		ZenranexPublishChannel game = (ZenranexPublishChannel) GameContext.getGamePublisher();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 3);
			String arg = words.length > 1 ? words[1] : "";
			System.out.println("> " + line.trim());
			switch (words[0]) {
			case "login": game.doPlatformLogin(); break;
			case "bind": ZenranexCppCallJava.bind(); break;
			case "unbind": game.logoutSNS(arg); break;
			case "pay": game.payClicked("pay_" + arg, arg, "100", "role_1"); break;
			case "restore": game.queryHistoryPurchase(); break;
			case "logout": ZenranexCppCallJava.zenranexLogout(); break;
			case "quit": game.doPlatformQuit(); break;
			case "info":
				System.out.println("getLoginedInfo: " + ZenranexCppCallJava.getLoginedInfo());
				System.out.println("getSdkInited: " + ZenranexCppCallJava.getSdkInited());
				break;
			case "servers":
				LJSDK.getInstance().getServerList(new ServerListCallback() {
					public void onServerList(Boolean isSuccess, Object result) {
						System.out.println("server list (" + isSuccess + "): " + result);
					}
				});
				break;
			case "click": case "type":
				View view = dialogView(arg);
				if (view == null) {
					System.out.println("no view " + arg + " in a dialog on screen");
				} else if (words[0].equals("click")) {
					view.performClick();
				} else {
					((EditText) view).setText(words.length > 2 ? words[2] : "");
				}
				break;
			case "": break;
			default: System.out.println("commands: login bind unbind pay restore servers info logout quit click type");
			}
			settle();
			describeDialog();
		}
		server.stop();
	}

	private static View dialogView(String idName) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.zenranex.rols");
		return dialog == null || !dialog.isShowing() || id == 0 ? null : dialog.findViewById(id);
	}

	/** Prints the dialog on screen: each view with an id, and its text. */
	private static void describeDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder sb = new StringBuilder("dialog on screen:");
			describe(dialog.getWindow().getDecorView(), sb);
			System.out.println(sb);
		}
	}

	private static void describe(View view, StringBuilder sb) {
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			sb.append(" [").append(view.getResources().getResourceEntryName(view.getId()));
			if (view instanceof TextView) {
				sb.append(" \"").append(((TextView) view).getText()).append("\"");
			}
			sb.append("]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** Lets the main thread handle the answers until it has been idle for half a second. */
	private static void settle() throws InterruptedException {
		for (int quiet = 0; quiet < 10; quiet++) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				quiet = 0;
			}
			Thread.sleep(50);
		}
	}
}
