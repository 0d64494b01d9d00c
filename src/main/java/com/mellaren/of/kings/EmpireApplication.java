package com.mellaren.of.kings;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.ZenranexPublishChannel;

import org.hcg.util.GameContext;

/**
 * Forwards application lifecycle events to the LJSDK singleton.
 */
public class EmpireApplication extends MultiDexApplication{
    public void onCreate() {
        Log.d("IF", "enter onCreate");
        super.onCreate();
        LJSDK.getInstance().onAppCreate(this);
        GameContext.setGamePublisher(new ZenranexPublishChannel());
    }

    protected void attachBaseContext (Context base){
        super.attachBaseContext(base);

        // Runs after the super call so MultiDex has installed the secondary dex files before any
        // SDK classes load.
        LJSDK.getInstance().onAppAttachBaseContext(this,base);
    }

    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        LJSDK.getInstance().onAppConfigurationChanged(this,newConfig);
    }
}
