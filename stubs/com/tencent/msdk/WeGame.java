package com.tencent.msdk;

/** Stand-in for the sign-in SDK's platform ids, as the login record's platform gives them. */
public class WeGame {
    public static final int WXPLATID = 1;
    public static final int QQPLATID = 2;
}
