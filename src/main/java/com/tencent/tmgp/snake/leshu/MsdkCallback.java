/*
 * Receives MSDK platform callbacks and passes their results into the game. Login and relation
 * results go to AppActivity's static Lua bridge methods as pipe-separated strings, wake-up results
 * drive AppActivity's wake-login handlers, and login and share outcomes show toasts. The
 * constructor must run before any callback, because it stores the activity that showToast and the
 * UI-thread posts use. A static wake-up type is set by OnWakeupNotify and read and cleared by the
 * QQ access-token branch of OnLoginNotify, so the two callbacks share that state across calls.
 */
package com.tencent.tmgp.snake.leshu;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;

import java.util.Iterator;

/**
 * 用来接管MSDK的回调
 *
 */
public class MsdkCallback implements WGPlatformObserver {
    /**
     * Static, so every callback and every instance uses the last activity passed to the
     * constructor.
     */
    public static AppActivity appActivity = null;
    private static LocalBroadcastManager lbm;
    /**
     * Written only by OnWakeupNotify, when the flag is 3002, and reset to 0 once a QQ access token
     * has been handled.
     */
    private static int wakeUpType = 0;// 0:未唤醒，3002：带着预拉取 进行唤醒

    /**
     * Casts unchecked, so passing an activity that is not an AppActivity throws
     * ClassCastException.
     */
    MsdkCallback(Activity activity) {
        appActivity = (AppActivity) activity;
        lbm = LocalBroadcastManager.getInstance(appActivity.getApplicationContext());
    }

    /**
     * 增加微信卡券
     *
     */
    @Override
    public void OnAddWXCardNotify(CardRet cardRet) {
        Log.i("snake", "MsdkCallback");
    }

    /**
     * 获取游戏崩溃时的用户自定义数据
     *
     */
    @Override
    public byte[] OnCrashExtDataNotify() {
        return null;
    }

    /**
     * 获取游戏崩溃时的用户自定义信息
     *
     */
    @Override
    public String OnCrashExtMessageNotify() {
        return null;
    }

    @Override
    public void OnFeedbackNotify(int flag, String desc) {

    }


    /**
     * AppActivity 原生地理位置获取回调
     *
     */
    @Override
    public void OnLocationGotNotify(LocationRet locationRet) {
    }

    /**
     * 地理位置获取回调
     *
     */
    @Override
    public void OnLocationNotify(RelationRet relationRet) {
    }

    /**
     * 登录回调
     *
     */
    @Override
    public void OnLoginNotify(LoginRet ret) {
        Log.d("snake", "OnLoginNotify called");
        Log.d("snake", "ret.flag" + ret.flag);
        Log.d("snake", "OnLoginNotify---------->isOk" + ret.flag);

        // Flags not listed here fall through to the generic callback at the end, which sends only
        // the flag. A flag of 0 whose tokens match no handled type does the same.
        switch (ret.flag) {
            case -2:
                AppActivity.localInvalidHandle();
                break;
            case 0: {
                Log.d("snake", "OnLoginNotify---------->isOk 0000");
                String openId = ret.open_id;
                String pf = ret.pf;
                String pf_key = ret.pf_key;
                AppActivity.platform = ret.platform;//保持登录成功的平台
                // Only the first token of type 1, 2, 3 or 5 is reported. Each of those branches
                // returns, so later tokens are never sent and the generic callback below is
                // skipped.
                Iterator<TokenRet> iter = ret.token.iterator();
                while (iter.hasNext()) {
                    TokenRet tr = iter.next();
                    String result = "";
                    switch (tr.type) {
                        case 1:
                            // 拿到qq的access token can 校验登录态合法性
                            if (3002 != wakeUpType) {
                                // Reached only when the last wake-up was not 3002. The success
                                // toast shows only if a user change is pending and QQ is not
                                // already the stored platform, and it records QQ as that platform.
                                if (AppActivity.needChangeUser && AppActivity.loginPlatType != EPlatform.ePlatform_QQ) {
                                    AppActivity.loginPlatType = EPlatform.ePlatform_QQ;
                                    showToast("登录成功");
                                }
                            }
                            // Clearing the wake-up type here limits the toast suppression to a
                            // single QQ login.
                            wakeUpType = 0;
                            AppActivity.needChangeUser = true;
                            String qqAccessToken = tr.value;
                            long qqAccessTokenExpire = tr.expiration;
                            // For example, flag 0, openId "abc", type 1, token "t" and expiry 7200
                            // produce "0|abc|1|t|7200".
                            result = result + ret.flag + "|" + openId + "|" + tr.type + "|" + qqAccessToken + "|" + qqAccessTokenExpire;
                            AppActivity.sdkLuaCallBack(ret.flag, result);
                            return;
                        case 2:
                            // 拿到qq的pay token
                            String qqPayToken = tr.value;
                            long qqPayTokenExpire = tr.expiration;
                            result = result + ret.flag + "|" + openId + "|" + tr.type + "|" + qqPayToken + "|" + qqPayTokenExpire;
                            AppActivity.sdkLuaCallBack(ret.flag, result);
                            return;
                        case 3:
                            // 拿到wx的access token 可校验登录态合法性
                            if (AppActivity.needChangeUser && AppActivity.loginPlatType != EPlatform.ePlatform_Weixin || (AppActivity.needChangeUser && AppActivity.isDiffAccount)) {
                                // Reached when a user change is pending and either the stored
                                // platform is not Weixin or isDiffAccount is set, since && binds
                                // tighter than ||.
                                AppActivity.loginPlatType = EPlatform.ePlatform_Weixin;
                                showToast("授权成功");
                            }
                            AppActivity.needChangeUser = true;
                            String wxAccessToken = tr.value;
                            long wxAccessTokenExpire = tr.expiration;
                            result = result + ret.flag + "|" + openId + "|" + tr.type + "|" + wxAccessToken + "|" + wxAccessTokenExpire;
                            AppActivity.sdkLuaCallBack(ret.flag, result);
                            return;
                        case 5:
                            // 拿到wx的refresh token
                            String wxRefreshToken = tr.value;
                            long wxRefreshTokenExpire = tr.expiration;
                            result = result + ret.flag + "|" + openId + "|" + tr.type + "|" + wxRefreshToken + "|" + wxRefreshTokenExpire;
                            AppActivity.sdkLuaCallBack(ret.flag, result);
                            return;
                    }
                }
                // Reached only when no token had a handled type.
                break;
            }
            case 2000:
                // Starts a Weixin QR-code login and returns, so the game receives no callback for
                // this flag.
                WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
                return;
            case 2002:
                showToast("登录授权失败");
                break;
            case 2004:
                showToast("登录授权失败");
                break;
            case 1001:
                showToast("登录失败");
                Logger.d(ret.desc);
                break;
            case 1002:
                showToast("登录失败");
                break;
        }
        // For example, flag 1001 sends "1001" after the failure toast.
        String result = ret.flag + "";
        AppActivity.sdkLuaCallBack(ret.flag, result);
    }

    /**
     * Safe to call from any thread, because the toast is posted to the UI thread of the stored
     * activity.
     */
    public void showToast(final String string) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appActivity, string, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 拉取关系链回调
     *
     */
    @Override
    public void OnRelationNotify(RelationRet relationRet) {

        Log.d("snake", "OnRelationNotify...");
        Log.d("snake", relationRet.flag + "");
        switch (relationRet.flag) {
            case 0:
                // Takes only the first person and assumes the list holds at least one entry.
                PersonInfo pi = relationRet.persons.get(0);
                String result = pi.nickName + "|" + pi.openId + "|" + pi.gender;
                AppActivity.sdkUserInfoLuaCallBack(result);
                break;
            default:
                // Any non-zero flag reports the fixed string "-1|0|1", so the Lua side always gets
                // three fields.
                result = -1 + "|" + 0 + "|" + 1;
                AppActivity.sdkUserInfoLuaCallBack(result);
                break;
        }
    }

    /**
     * 分享回调
     *
     */
    @Override
    public void OnShareNotify(ShareRet ret) {
        Log.d("snake", "ret.flag:" + ret.flag);
        switch (ret.flag) {
            case 2000:
                // showToast posts its own runnable, so the toast appears one UI-loop pass after
                // this one runs. Flags other than 2000, 1004 and 0 show nothing.
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("请先安装微信~");
                    }
                });
                break;
            case 1004:
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("请先安装手机QQ~");
                    }
                });
                break;

            case 0:
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("分享成功");
                    }
                });
                break;
        }
    }

    /**
     * 唤醒信息拉取<br/>
     *
     */
    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        Log.d("snake", "OnWakeupNotify:" + wakeupRet.platform);
        Log.d("snake", "flag:" + wakeupRet.flag);
        // Flags 0 and 3004 are handled alike, and only platform 1 triggers further action.
        if (wakeupRet.flag == 0 || 3004 == wakeupRet.flag) {
            Log.d("snake", "login success flag:" + wakeupRet.flag);
            // 平台1：从手Q游戏中心唤起
            if (wakeupRet.platform == 1) {
                AppActivity.wakeFromGameCenter();
            }
        } else if (3002 == wakeupRet.flag) {
            // Recording 3002 makes the next QQ access-token login skip its success toast.
            wakeUpType = wakeupRet.flag;
            AppActivity.needWaitWakeLogin(wakeupRet.platform);
        } else if (wakeupRet.flag == 3003) {
            // Flag 3003 hands the platform to AppActivity.diffLogin. Flag 3001 below goes to
            // needWakeLogin, and other flags are ignored.
            AppActivity.diffLogin(wakeupRet.platform);
        } else if (wakeupRet.flag == 3001) {
            AppActivity.needWakeLogin(wakeupRet.platform);
        }
    }
}
