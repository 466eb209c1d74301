package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Small working replacement for the push SDK's registration: registers this device once, with a
 * random token kept in the app's SharedPreferences.
 */
public class XGPushManager {
    public static void registerPush(Context context) {
        String token = XGPushConfig.getToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.prefs(context).edit().putString(XGPushConfig.TOKEN, token).apply();
        }
        Log.d("XGPush", "registerPush token " + token);
    }
}
