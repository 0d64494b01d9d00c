package com.zenranex.sdk.callback;

/**
 * 管理平台模块回调
 */
public interface IModuleCallback {
}
