/*
 * Static bridge methods that let native game code reach the user API and read login state through
 * the game publisher. bind and zenranexLogout run their work on the UI thread of the activity
 * returned by IF.getInstance().
 */
package com.zenranex.sdk;

import android.app.Activity;

import com.zenranex.sdk.plugin.LJUserAPI;

import org.hcg.IF.IF;
import org.hcg.util.GameContext;

public class ZenranexCppCallJava{

	public static void bind() {
		Activity context= IF.getInstance();
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				LJUserAPI.getInstance().bindCustom(null);
			}
		});
		
		
	}
	
	public static String getLoginedInfo(){
		
		// An empty string stands for no publisher.
		ZenranexPublishChannel channel=(ZenranexPublishChannel) GameContext.getGamePublisher();
		
		if(channel!=null){
			return channel.getLoginedInfo();
		}
		return "";
	}
	
	public static String getSdkInited(){
		// Yields "1" only when a publisher exists and the shared isInited flag is true; otherwise
		// "0".
		String isInited="0";
		ZenranexPublishChannel channel=(ZenranexPublishChannel) GameContext.getGamePublisher();
		
		if(channel!=null){
			if(ZenranexPublishChannel.isInited.get()){
				isInited="1";
			}	
		}
		
		return isInited;
	}

	public static void zenranexLogout() {
		
		System.out.println("###XY_SDK  zenranexLogout  ");
		Activity context= IF.getInstance();
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				System.out.println("###XY_SDK  zenranexLogout ");
				LJUserAPI.getInstance().logout();
			}
		});
		
	}

	
}
