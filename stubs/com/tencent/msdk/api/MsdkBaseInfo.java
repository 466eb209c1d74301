package com.tencent.msdk.api;

/** Stand-in for the sign-in SDK's app settings, handed to WGPlatform.Initialized. */
public class MsdkBaseInfo {
    public String qqAppId;
    public String qqAppKey;
    public String wxAppId;
    public String msdkKey;
    public String offerId;
    public String appVersionName;
    public int appVersionCode;
}
