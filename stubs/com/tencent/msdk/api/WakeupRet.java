package com.tencent.msdk.api;

/** Stand-in for the sign-in SDK's answer to a launch from a game centre. */
public class WakeupRet {
    public int flag;
    public int platform;
}
