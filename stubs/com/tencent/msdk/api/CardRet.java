package com.tencent.msdk.api;

/** Stand-in for the sign-in SDK's WeChat card answer; nothing reads it. */
public class CardRet {
}
