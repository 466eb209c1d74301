package com.tencent.midas.control;

/** Stand-in for the payment SDK's answer to the plugin's preload. */
public interface IAPInitCallBack {
    void result(int code, String message, String extra, Object data);
}
