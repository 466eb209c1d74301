package com.tencent.msdk.api;

/** Stand-in for the sign-in SDK's location answer; nothing reads it. */
public class LocationRet {
}
