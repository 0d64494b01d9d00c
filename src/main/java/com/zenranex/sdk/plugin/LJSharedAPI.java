package com.zenranex.sdk.plugin;

import com.zenranex.sdk.factory.PluginFactory;

/**
 * 分享模块插件调用接口
 *
 */
public class LJSharedAPI {

    private static LJSharedAPI instance;
    private Object shareComponent;

    public void init() {
        // Stays null when the plugin list names no share plugin.
        shareComponent = PluginFactory.getInstance().initPlugin(PluginFactory.PLUGIN_TYPE_SHARE);
    }

    public static LJSharedAPI getInstance() {
        if (instance == null) {
            instance = new LJSharedAPI();
        }
        return instance;
    }
}
