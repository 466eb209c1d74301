package com.tencent.msdk.api;

/** Stand-in for the sign-in SDK's WeChat share scenes. */
public enum eWechatScene {
    WechatScene_Session, WechatScene_Timeline
}
