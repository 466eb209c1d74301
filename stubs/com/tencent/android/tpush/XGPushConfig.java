package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/** Small working replacement for the push SDK's settings: the token that registerPush kept. */
public class XGPushConfig {
    static final String TOKEN = "token";

    public static String getToken(Context context) {
        return prefs(context).getString(TOKEN, "");
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }
}
