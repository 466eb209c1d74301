package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

import java.util.ArrayList;

/**
 * Stand-in for the platform sign-in and social SDK; the sign-in service is not rebuilt. QQ
 * (com.tencent.mobileqq) and WeChat (com.tencent.mm) are other apps: this starts them with a
 * request Intent, and their answer Intent (extra "msdk": login, share, wakeup or hall) comes back
 * through handleCallback or onActivityResult and becomes the observer's call. A successful login
 * is the login record, kept in the app's SharedPreferences.
 */
public class WGPlatform {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String RECORD = "login_record";
    private static final int REQUEST_CODE = 1;

    private static Activity activity;
    private static MsdkBaseInfo baseInfo;
    private static int permission;
    private static WGPlatformObserver observer;
    /** The account that a launch from a game centre carried. */
    private static Bundle launchAccount;

    public static void Initialized(Activity gameActivity, MsdkBaseInfo info) {
        activity = gameActivity;
        baseInfo = info;
        Logger.d("Initialized " + info.appVersionName);
    }

    public static void WGSetPermission(int mask) {
        permission = mask;
    }

    public static void WGSetObserver(WGPlatformObserver platformObserver) {
        observer = platformObserver;
        Logger.d("WGSetObserver " + platformObserver.getClass().getSimpleName());
    }

    public static boolean wakeUpFromHall(Intent intent) {
        if (!"hall".equals(intent.getStringExtra("msdk"))) {
            return false;
        }
        handleCallback(intent);
        return true;
    }

    public static void handleCallback(Intent intent) {
        String kind = intent.getStringExtra("msdk");
        Bundle answer = intent.getExtras();
        if ("login".equals(kind)) {
            LoginRet ret = new LoginRet();
            fill(ret, answer);
            if (ret.flag == 0) {
                keep(answer);
            }
            observer.OnLoginNotify(ret);
        } else if ("share".equals(kind)) {
            ShareRet ret = new ShareRet();
            ret.flag = answer.getInt("flag");
            ret.platform = answer.getInt("platform");
            observer.OnShareNotify(ret);
        } else if ("wakeup".equals(kind) || "hall".equals(kind)) {
            launchAccount = answer;
            WakeupRet ret = new WakeupRet();
            ret.flag = answer.getInt("flag");
            ret.platform = answer.getInt("platform");
            observer.OnWakeupNotify(ret);
            if (ret.flag == 3002) {
                WGSwitchUser(true);
            }
        } else {
            Logger.d("handleCallback: no answer");
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            handleCallback(data);
        }
    }

    public static void onResume() {
        Logger.d("onResume");
    }

    public static void onRestart() {
        Logger.d("onRestart");
    }

    public static void onPause() {
        Logger.d("onPause");
    }

    public static void onStop() {
        Logger.d("onStop");
    }

    public static void onDestory(Activity gameActivity) {
        Logger.d("onDestory");
    }

    public static String WGGetPlatformAPPVersion(EPlatform platform) {
        String name = platform == EPlatform.ePlatform_QQ ? "QQ:" : "WeChat:";
        try {
            return name + activity.getPackageManager().getPackageInfo(packageOf(platform), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return name;
        }
    }

    public static void WGLogin(EPlatform platform) {
        if (WGGetPlatformAPPVersion(platform).endsWith(":")) {
            LoginRet ret = new LoginRet();
            ret.flag = platform == EPlatform.ePlatform_QQ ? 1004 : 2000;
            ret.platform = platform.val();
            observer.OnLoginNotify(ret);
            return;
        }
        start(platform, request(platform, "login").putExtra("permission", permission));
    }

    public static void WGQrCodeLogin(EPlatform platform) {
        // This stub only logs, so no QR code is shown and OnLoginNotify is never called from here,
        // whereas the SDK's QR-code login shows a code to scan and reports the login through the
        // observer.
        Logger.d("WGQrCodeLogin " + platform + ": waiting for the answer");
    }

    public static void WGLoginWithLocalInfo() {
        LoginRet ret = new LoginRet();
        WGGetLoginRecord(ret);
        if (ret.flag != 0) {
            ret.flag = -2;
        }
        observer.OnLoginNotify(ret);
    }

    public static void WGGetLoginRecord(LoginRet ret) {
        Bundle account = record();
        if (account == null) {
            ret.flag = -1;
            ret.platform = 0;
            return;
        }
        fill(ret, account);
        ret.flag = 0;
    }

    public static void WGLogout() {
        prefs().edit().remove(RECORD).apply();
        Logger.d("WGLogout");
    }

    public static boolean WGSwitchUser(boolean switchToLaunchAccount) {
        Bundle account = launchAccount;
        launchAccount = null;
        if (!switchToLaunchAccount) {
            return record() != null;
        }
        if (account == null) {
            return false;
        }
        keep(account);
        WGLoginWithLocalInfo();
        return true;
    }

    public static void WGQueryQQMyInfo() {
        queryMyInfo(EPlatform.ePlatform_QQ);
    }

    public static void WGQueryWXMyInfo() {
        queryMyInfo(EPlatform.ePlatform_Weixin);
    }

    public static void WGSendToQQ(eQQScene scene, String title, String desc, String url, String imgUrl, int imgUrlLen) {
        start(EPlatform.ePlatform_QQ, request(EPlatform.ePlatform_QQ, "share").putExtra("scene", scene.name())
                .putExtra("title", title).putExtra("desc", desc).putExtra("url", url).putExtra("image_url", imgUrl));
    }

    public static void WGSendToQQWithPhoto(eQQScene scene, String path) {
        start(EPlatform.ePlatform_QQ, request(EPlatform.ePlatform_QQ, "share").putExtra("scene", scene.name())
                .putExtra("path", path));
    }

    public static void WGSendToWeixinWithUrl(eWechatScene scene, String title, String desc, String url,
            String mediaTagName, byte[] thumb, int thumbLen, String messageExt) {
        start(EPlatform.ePlatform_Weixin, request(EPlatform.ePlatform_Weixin, "share").putExtra("scene", scene.name())
                .putExtra("title", title).putExtra("desc", desc).putExtra("url", url)
                .putExtra("media_tag_name", mediaTagName).putExtra("thumb", thumb).putExtra("message_ext", messageExt));
    }

    public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] img, int imgLen) {
        start(EPlatform.ePlatform_Weixin, request(EPlatform.ePlatform_Weixin, "share").putExtra("scene", scene.name())
                .putExtra("media_tag_name", mediaTagName).putExtra("image", img));
    }

    private static void queryMyInfo(EPlatform platform) {
        Bundle account = record();
        RelationRet ret = new RelationRet();
        ret.flag = -1;
        if (account != null && account.getInt("platform") == platform.val()) {
            PersonInfo person = new PersonInfo();
            person.nickName = account.getString("nick_name");
            person.openId = account.getString("open_id");
            person.gender = account.getString("gender");
            ret.persons.add(person);
            ret.flag = 0;
        }
        observer.OnRelationNotify(ret);
    }

    private static String packageOf(EPlatform platform) {
        return platform == EPlatform.ePlatform_QQ ? QQ_PACKAGE : WX_PACKAGE;
    }

    private static Intent request(EPlatform platform, String kind) {
        return new Intent(Intent.ACTION_MAIN).setPackage(packageOf(platform)).putExtra("msdk", kind)
                .putExtra("appid", platform == EPlatform.ePlatform_QQ ? baseInfo.qqAppId : baseInfo.wxAppId);
    }

    /** QQ answers as the result of the activity it was started for; WeChat through WXEntryActivity. */
    private static void start(EPlatform platform, Intent intent) {
        if (platform == EPlatform.ePlatform_QQ) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    private static void fill(LoginRet ret, Bundle account) {
        ret.flag = account.getInt("flag");
        ret.desc = account.getString("desc");
        ret.platform = account.getInt("platform");
        ret.open_id = account.getString("open_id");
        ret.pf = account.getString("pf");
        ret.pf_key = account.getString("pf_key");
        ret.token = new ArrayList<TokenRet>();
        int[] types = account.getIntArray("token_types");
        String[] values = account.getStringArray("token_values");
        long[] expirations = account.getLongArray("token_expirations");
        for (int i = 0; types != null && i < types.length; i++) {
            TokenRet tr = new TokenRet();
            tr.type = types[i];
            tr.value = values[i];
            tr.expiration = expirations[i];
            ret.token.add(tr);
        }
    }

    private static SharedPreferences prefs() {
        return activity.getSharedPreferences("msdk", Context.MODE_PRIVATE);
    }

    private static void keep(Bundle account) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(account);
        prefs().edit().putString(RECORD, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        parcel.recycle();
    }

    private static Bundle record() {
        String kept = prefs().getString(RECORD, null);
        if (kept == null) {
            return null;
        }
        byte[] bytes = Base64.decode(kept, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle account = parcel.readBundle(WGPlatform.class.getClassLoader());
        parcel.recycle();
        return account;
    }
}
