package com.tencent.midas.control;

import android.app.Activity;

import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.comm.APLog;

/**
 * Stand-in for the payment SDK's state: the request (m), env (d) and log switch (e) that the
 * preload hands on; init runs a PreloadPluginTask on a thread of its own, which sets initState to
 * 1 and notifies on j when it is done.
 */
public class APMidasPayHelper {
    public static final String MIDAS_PLUGIN_NAME = "MidasPay";
    public static final String PKG_DISTRIBUTE = "com.tencent.midas.plugin.APPluginEntry";
    public static final String MED_DISTRIBUTE_INIT = "init";

    public static APMidasGoodsRequest m;
    public static String d = "release";
    public static boolean e = false;
    public static volatile int initState = 0;
    public static final Object j = new Object();
    /** The preload's result code: 0 when the plugin opened. */
    public static volatile int initResult = -1;

    public static void init(Activity activity, APMidasGoodsRequest request) {
        m = request;
        initState = 0;
        new Thread(new PreloadPluginTask("init", activity, new IAPInitCallBack() {
            @Override
            public void result(int code, String message, String extra, Object data) {
                initResult = code;
                APLog.i("APMidasPayHelper", "init result " + code + " " + message);
            }
        }, null), "MidasPreload").start();
    }
}
