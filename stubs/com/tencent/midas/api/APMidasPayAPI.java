package com.tencent.midas.api;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.control.APMidasPayHelper;

/**
 * Stand-in for the payment SDK (a billing service is not rebuilt): it charges nobody and answers
 * unpaid (resultCode 2), unless a test has set another answer.
 */
public class APMidasPayAPI {
    private static APMidasResponse answerForTest = null;

    public static void setEnv(String env) {
        APMidasPayHelper.d = env;
    }

    public static void setLogEnable(boolean enable) {
        APMidasPayHelper.e = enable;
    }

    public static void init(Activity activity, APMidasGoodsRequest request) {
        APMidasPayHelper.init(activity, request);
    }

    /** Only tests call this; null goes back to unpaid. */
    public static void setAnswerForTest(APMidasResponse response) {
        answerForTest = response;
    }

    /** Waits for the plugin's preload, then answers on the caller's thread. */
    public static void launchPay(Activity activity, APMidasGoodsRequest request, IAPMidasPayCallBack callBack) {
        synchronized (APMidasPayHelper.j) {
            while (APMidasPayHelper.initState != 1) {
                try {
                    APMidasPayHelper.j.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        APMidasResponse response = new APMidasResponse();
        if (APMidasPayHelper.initResult != 0) {
            response.resultCode = -1;
        } else if (TextUtils.isEmpty(request.openId) || TextUtils.isEmpty(request.openKey)) {
            callBack.MidasPayNeedLogin();
            return;
        } else if (answerForTest != null) {
            response = answerForTest;
        } else {
            response.resultCode = 2;
        }
        callBack.MidasPayCallBack(response);
    }
}
