package com.tencent.midas.comm;

import android.util.Log;

import com.tencent.midas.control.APMidasPayHelper;

/** Stand-in for the payment SDK's log: writes to Android's log while the log switch is on. */
public class APLog {
    public static void i(String tag, String msg) {
        if (APMidasPayHelper.e) {
            Log.i(tag, msg);
        }
    }
}
