/*
 * A lazily created singleton that forwards management-platform actions to a module plugin loaded
 * by class name. init must run first: until a component is loaded, or if loading returns null,
 * every forwarding call does nothing. App monitoring, activation code and server list also need
 * their switch in LJSdkDataApi to be on; with a switch off, the given callback is never invoked.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IModule;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.factory.PluginFactory;

/**
 * 管理平台API管理类
 */

public class LJModuleAPI {

    private static LJModuleAPI instance;

    private IModule moduleComponent;

    public static LJModuleAPI getInstance() {
        if (instance == null) {
            instance = new LJModuleAPI();
        }
        return instance;
    }

    public void init() {
        // The cast assumes the plugin loaded for this class name implements IModule.
        moduleComponent = (IModule) PluginFactory.getInstance().initPlugin("com.zenranex.sdk.module.LJSModule");
    }

    public void onCrash() {
        if (moduleComponent != null)
            moduleComponent.onCrash();
    }

    public void onCustomerServiceFunction() {
        if (moduleComponent != null)
            moduleComponent.onCustomerServiceFunction();
    }

    public void onAppMonitor() {
        if (moduleComponent != null) {
            if (LJSdkDataApi.getInstance().isAppSwitch()) {
                moduleComponent.onAppMonitor();
            }
        }
    }

    public void onActivationCode(ActivieCodeCallback callback) {
        if (moduleComponent != null) {
            if (LJSdkDataApi.getInstance().isActiveSwitch()) {
                moduleComponent.onActivationCode(callback);
            }
        }
    }

    public void onServerList(ServerListCallback callback) {
        if (moduleComponent != null) {
            if (LJSdkDataApi.getInstance().isServerSwitch()) {
                moduleComponent.onServerList(callback);
            }
        }
    }

    public void onInit() {
        if (moduleComponent != null)
            moduleComponent.onInit();
    }
}
