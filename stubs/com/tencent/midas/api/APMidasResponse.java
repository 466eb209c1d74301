package com.tencent.midas.api;

/** Stand-in for the payment SDK's answer: resultCode 0 with payState 0 is paid. */
public class APMidasResponse {
    public int resultCode;
    public int payState;
}
