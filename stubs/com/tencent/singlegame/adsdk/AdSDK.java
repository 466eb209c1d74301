package com.tencent.singlegame.adsdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK: no ads are served here. Each call logs what it was asked under the tag
 * AdSDK; it keeps the activity, the login data and whether the floating view is shown.
 */
public class AdSDK {
    private static final String TAG = "AdSDK";
    private static Activity activity;
    private static String loginData;
    private static boolean floatingShown;

    public static void init(Activity gameActivity, String version, String channel, int mode) {
        activity = gameActivity;
        Log.d(TAG, "init " + gameActivity.getClass().getSimpleName() + " " + version + " " + channel + " " + mode);
    }

    public static void setResumed() {
        Log.d(TAG, "setResumed");
    }

    public static void setPaused() {
        Log.d(TAG, "setPaused");
    }

    public static void uninit() {
        activity = null;
        Log.d(TAG, "uninit");
    }

    public static void setLoginData(String platform, String appId, String openId, int type) {
        loginData = platform + " " + appId + " " + openId + " " + type;
        Log.d(TAG, "setLoginData " + loginData);
    }

    public static void showFloatingAdView() {
        floatingShown = true;
        Log.d(TAG, "showFloatingAdView");
    }

    public static void hideFloatingAdView() {
        floatingShown = false;
        Log.d(TAG, "hideFloatingAdView");
    }

    public static void showStartAdView() {
        Log.d(TAG, "showStartAdView");
    }

    public static void showPauseAdView() {
        Log.d(TAG, "showPauseAdView");
    }
}
