package com.tencent.msdk.api;

/** Stand-in for the sign-in SDK's answer to a share. */
public class ShareRet {
    public int flag;
    public int platform;
}
