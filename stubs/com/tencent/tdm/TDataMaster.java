package com.tencent.tdm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tdm.defines.UserInfo;

/**
 * Small working replacement for the analytics SDK: instead of uploading, it writes each report as
 * one line to the log under the tag TDataMaster. It needs no native library.
 */
public class TDataMaster {
    private static final String TAG = "TDataMaster";
    private static final TDataMaster instance = new TDataMaster();
    private int logLevel;

    public static TDataMaster getInstance() {
        return instance;
    }

    /**
     * The level is kept only for initialize's log line and filters no output in this stub, unlike
     * the SDK, whose log level sets how much it logs.
     */
    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void initialize(Context context) {
        Log.d(TAG, "initialize " + context.getPackageName() + " logLevel " + logLevel);
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void reportLogin(UserInfo userInfo) {
        Log.d(TAG, "reportLogin " + userInfo.UserID + " " + userInfo.NickName + " " + userInfo.Region + " "
                + userInfo.AccountType + " " + userInfo.Gender);
    }

    public void reportLogout() {
        Log.d(TAG, "reportLogout");
    }
}
