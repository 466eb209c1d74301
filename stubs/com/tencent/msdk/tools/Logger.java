package com.tencent.msdk.tools;

import android.util.Log;

/** Stand-in for the sign-in SDK's logger: writes to Android's log under the tag WeGame. */
public class Logger {
    public static void d(String msg) {
        Log.d("WeGame", String.valueOf(msg));
    }
}
