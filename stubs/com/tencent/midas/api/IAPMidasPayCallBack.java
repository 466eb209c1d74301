package com.tencent.midas.api;

/** Stand-in for the payment SDK's callback to the game. */
public interface IAPMidasPayCallBack {
    void MidasPayCallBack(APMidasResponse response);

    void MidasPayNeedLogin();
}
