package com.tencent.msdk.remote.api;

/** Stand-in for the sign-in SDK's player profile. */
public class PersonInfo {
    public String nickName;
    public String openId;
    public String gender;
}
