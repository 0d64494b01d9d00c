package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IPay;
import com.zenranex.sdk.factory.PluginFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付模块插件调用接口
 *
 */
public class LJPayAPI {

    private static LJPayAPI instance;
    private IPay payComponent;

    public void init() {
        payComponent = (IPay) PluginFactory.getInstance().initPlugin(PluginFactory.PLUGIN_TYPE_PAY);
    }

    public static LJPayAPI getInstance() {
        if (instance == null) {
            instance = new LJPayAPI();
        }
        return instance;
    }

    public void pay(HashMap<String, Object> params) {
        if (payComponent != null)
            payComponent.pay(params);
    }

    public void queryMissingOrder(ArrayList<String> skus) {
        if (payComponent != null)
            payComponent.queryMissingOrder(skus);
    }
}
