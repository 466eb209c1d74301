package com.tencent.msdk.api;

/** Stand-in for the sign-in SDK's token: QQ 1 access, 2 pay; WeChat 3 access, 5 refresh. */
public class TokenRet {
    public int type;
    public String value;
    public long expiration;
}
