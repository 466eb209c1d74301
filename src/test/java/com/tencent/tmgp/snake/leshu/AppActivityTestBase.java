/*
 * Base for the Robolectric tests of AppActivity. Before each test it resets AppActivity's static
 * state, launches the app and drains the main looper. Its helpers read what the app logged, build
 * fake QQ and WeChat answers and feed them back. Calls into Lua are seen only as lines under the
 * log tag Cocos2dxLuaJavaBridge, so lua() and toast() idle the looper first to let posted work
 * run. signIn clears the log afterwards, so assertions see only what follows the sign-in.
 */
package com.tencent.tmgp.snake.leshu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.tmgp.snake.leshu.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Starts the app from the launcher for each test; QQ and WeChat are played with installed packages and answer Intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppActivityTestBase {
    static final String QQ = "com.tencent.mobileqq";
    static final String WECHAT = "com.tencent.mm";
    ActivityController<? extends Activity> controller;
    AppActivity activity;

    @Before
    public void launch() throws Exception {
        // These are statics and outlive one activity, so they are reset here to keep one test's
        // login result, platform or registered Lua function ids out of the next.
        AppActivity.ret = null;
        AppActivity.lastPlatform = -1;
        AppActivity.loginPlatType = EPlatform.ePlatform_None;
        AppActivity.LUA_WAKE_WX_FUNC_ID = -1;
        AppActivity.LUA_WAKE_PARAMS_FUNC_ID = -1;
        controller = Launcher.start();
        activity = (AppActivity) controller.get();
        // Runs what the launch posted to the main looper before the test body starts.
        idle();
    }

    static void idle() {
        // Robolectric's paused looper runs posted tasks only when asked; this runs every task that
        // is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the message text for that tag, in the order logged; an unused tag gives an empty
     * list.
     */
    static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game's Lua was handed. */
    static List<String> lua() {
        idle();
        return log("Cocos2dxLuaJavaBridge");
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "8.0";
        // The package manager then reports the app as installed, which sharing checks before it
        // starts QQ or WeChat.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** A real PNG file, 8 by 4 pixels. */
    String png() throws IOException {
        File file = new File(activity.getFilesDir(), "shot.png");
        // An all-black RGB image written as a genuine PNG, so the decoders in the tests read a
        // width of 8.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** An answer of QQ (platform 2) or WeChat (platform 1) carrying the account openId. */
    static Intent answer(String kind, int flag, int platform, String openId) {
        // Any platform other than 2 gets WeChat's tokens; for example, a WeChat login with types
        // {3, 5} reaches Lua as 0|wx-open|3|wx-access|7200.
        boolean qq = platform == 2;
        return new Intent().putExtra("msdk", kind).putExtra("flag", flag).putExtra("platform", platform)
                .putExtra("open_id", openId).putExtra("pf", "pf").putExtra("pf_key", "pf_key")
                .putExtra("nick_name", openId + "-nick").putExtra("gender", "1")
                .putExtra("token_types", qq ? new int[] {1, 2} : new int[] {3, 5})
                .putExtra("token_values", qq ? new String[] {"qq-access", "qq-pay"} : new String[] {"wx-access", "wx-refresh"})
                .putExtra("token_expirations", qq ? new long[] {7776000, 7776000} : new long[] {7200, 2592000});
    }

    static void fromWeChat(Intent answer) {
        // The answer becomes the entry activity's Intent, as when WeChat returns to the game;
        // setup runs it through create, start and resume.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    /** QQ's answer is the result of the activity the SDK started it for. */
    void fromQQ(Intent answer) {
        // A NullPointerException is thrown here if the app started no activity for a result, so
        // this must follow a call that asked QQ.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Signs in as the platform's answer does, then forgets what that handed to Lua. */
    void signIn(int platform) {
        // Both platforms' login answers go through the WeChat entry activity here, even QQ's
        // (platform 2), because that path needs no started request, unlike fromQQ.
        fromWeChat(answer("login", 0, platform, platform == 2 ? "qq-open" : "wx-open"));
        idle();
        ShadowLog.clear();
    }
}
