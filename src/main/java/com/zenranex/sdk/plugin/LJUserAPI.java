/*
 * A lazily created singleton that forwards login and account actions to the user plugin loaded in
 * init, and reads the channel login result kept in SPUtils. The result is stored as the string
 * form of whatever object is passed in, and getUserId, getToken and getSession parse it as JSON on
 * each call. Every forwarding method does nothing while no component is loaded. login, loginCustom
 * and switchLogin also record the login mode in LJSdkDataApi after calling the plugin.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IUser;
import com.zenranex.sdk.common.UserExtraData;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;

import org.json.JSONObject;

/**
 * 登录模块插件调用接口
 *
 */
public class LJUserAPI {

    private static LJUserAPI instance;
    private IUser userComponent;
    private String customData;

    public void init() {
        // This must run before any forwarding call. It uses plugin number 1, the same number
        // isSupportMethod queries.
        userComponent = (IUser) PluginFactory.getInstance().initPlugin(1);
    }

    public static LJUserAPI getInstance() {
        if (instance == null) {
            instance = new LJUserAPI();
        }
        return instance;
    }

    /**
     * This returns null when nothing is stored, the text is not JSON or the key is missing; for
     * example, {"accountid":"42"} yields "42".
     */
    public String getUserId() {
        String uid = null;
        try {
            JSONObject json = new JSONObject(getChannelResult());
            uid = json.getString("accountid");
        } catch (Exception e) {
        }
        return uid;
    }

    public String getToken() {
        String token = null;
        JSONObject json;
        try {
            json = new JSONObject(getChannelResult());
            token = json.getString("token");
        } catch (Exception e) {

        }
        return token;
    }

    public String getChannelResult() {
        return SPUtils.getString("channelResult");
    }

    public void setChannelResult(Object channelResult) {
        try {
            // A null argument throws on toString, and the catch only logs it, so the previous
            // stored value stays.
            SPUtils.saveString("channelResult", channelResult.toString());
        } catch (Exception e) {
           JoySdkLogger.e("渠道登录后的uid和token数据json解析错误");
        }
    }

    public String getSession() {
        String session = null;
        JSONObject json;
        try {
            json = new JSONObject(getChannelResult());
            session = json.getString("session");
        } catch (Exception e) {

        }
        return session;
    }

    public boolean isSupportMethod(String methodString) {
        return PluginFactory.getInstance().isSupportMethod(1, methodString);
    }

    public String getCustomData() {
        return customData;
    }

    public void login() {
        if (userComponent != null) {
            userComponent.login();
            // The mode is recorded only when a component exists, after the plugin call returns.
            LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.LOGIN_TYPE);
        }
    }

    public void bindCustom(String customData) {
        if (userComponent != null) {
            userComponent.bindCustom(customData);
        }
    }

    public void loginCustom(String customData) {
        // This is stored even without a component, so getCustomData returns the last value passed
        // in.
        this.customData = customData;
        if (userComponent != null) {
            userComponent.loginCustom(customData);
            LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.LOGIN_TYPE);
        }
    }

    public void switchLogin() {
        if (userComponent != null) {
            userComponent.switchLogin();
            // This marks the current session as an account switch rather than a first login.
            LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.SWITCH_TYPE);

        }
    }

    public void showToolBar(int place) {
        if (userComponent != null){
            userComponent.showToolBar(place);
        }
    }



    public void hideToolBar() {
        if (userComponent != null)
            userComponent.hideToolBar();
    }

    public void logout() {
        if (userComponent != null)
            userComponent.logout();
    }

    public void exit() {
        if (userComponent != null)
            userComponent.exit();
    }

    public void realNameRegister() {
        if (userComponent != null)
            userComponent.realNameRegister();
    }

    public void queryAntiAddiction() {
        if (userComponent != null)
            userComponent.queryAntiAddiction();
    }

    public void submitExtraData(UserExtraData extraData) {
        if (userComponent != null)
            userComponent.submitExtraData(extraData);
    }
}
