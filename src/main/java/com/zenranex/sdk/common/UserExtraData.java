package com.zenranex.sdk.common;

/**
 * 提交给渠道的游戏角色数据
 */
public class UserExtraData {
}
