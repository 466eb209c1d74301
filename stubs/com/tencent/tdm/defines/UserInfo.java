package com.tencent.tdm.defines;

/** Stand-in for the analytics SDK's player record. */
public class UserInfo {
    public String UserID;
    public String NickName;
    public String Region;
    public int AccountType;
    public int Gender;
}
