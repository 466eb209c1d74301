/*
 * Tests SDKLogin, SDKAutoLogin and SDKLogout. In these tests the first argument "1" picks QQ and
 * "2" picks WeChat, and the second is the Lua function to answer. A successful login reaches Lua
 * as flag|openId|first token type|its value|its expiration. A failure passes the flag alone.
 */
package com.tencent.tmgp.snake.leshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

public class SignInTest extends AppActivityTestBase {
    @Test
    public void signInWithWeChat() {
        install(WECHAT);
        AppActivity.SDKLogin("2", 7);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WECHAT, started.getPackage());
        assertEquals("login", started.getStringExtra("msdk"));
        fromWeChat(answer("login", 0, 1, "wx-open"));
        // WeChat's first token is type 3, wx-access, 7200, so Lua gets 0|wx-open|3|wx-access|7200.
        assertEquals(Arrays.asList("callLuaFunctionWithString 7 0|wx-open|3|wx-access|7200", "releaseLuaFunction 7"), lua());
        assertTrue(log("AdSDK").contains("setLoginData 1 YOUR_WX_APP_ID wx-open 1"));
    }

    @Test
    public void signInWithQQThenAgainIsRefused() {
        install(QQ);
        AppActivity.SDKLogin("1", 8);
        fromQQ(answer("login", 0, 2, "qq-open"));
        assertEquals(Arrays.asList("callLuaFunctionWithString 8 0|qq-open|1|qq-access|7776000", "releaseLuaFunction 8"), lua());

        AppActivity.SDKLogin("1", 9);
        // A second login while signed in only shows a toast and starts no new request.
        assertEquals("已经登录了。", toast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void autoSignInUsesTheRecordAfterARestart() throws Exception {
        signIn(1);
        // Destroys and relaunches the activity, so only the kept login record can supply the auto
        // sign-in.
        controller.pause().stop().destroy();
        activity = (AppActivity) Launcher.start().get();
        AppActivity.SDKAutoLogin(5);
        assertEquals(Arrays.asList("callLuaFunctionWithString 5 0|wx-open|3|wx-access|7200", "releaseLuaFunction 5"), lua());
    }

    @Test
    public void logoutDropsTheRecordSoAutoSignInGetsMinusTwo() {
        signIn(2);
        AppActivity.SDKLogout();
        AppActivity.SDKAutoLogin(6);
        // With the record dropped, auto sign-in answers -2.
        assertEquals(Arrays.asList("callLuaFunctionWithString 6 -2", "releaseLuaFunction 6"), lua());
    }

    @Test
    public void missingAppsQrCodeAndFailures() {
        AppActivity.SDKLogin("2", 10);
        // Without WeChat installed, the WeChat login becomes a QR code login that waits, so Lua
        // gets nothing yet.
        assertTrue(log("WeGame").contains("WGQrCodeLogin ePlatform_Weixin: waiting for the answer"));
        assertEquals(0, lua().size());
        fromWeChat(answer("login", 0, 1, "wx-qr"));
        assertEquals("callLuaFunctionWithString 10 0|wx-qr|3|wx-access|7200", lua().get(0));

        AppActivity.SDKLogout();
        AppActivity.SDKLogin("1", 11);
        // The log is not cleared, so call 10 fills indexes 0 and 1 and call 11's answer, 1004 with
        // QQ absent, lands at index 2.
        assertEquals("callLuaFunctionWithString 11 1004", lua().get(2));

        install(WECHAT);
        AppActivity.SDKLogin("2", 12);
        fromWeChat(answer("login", 1001, 1, "wx-open"));
        assertEquals("登录失败", toast());
        // A failing flag such as 1001 shows a toast and reaches Lua unchanged.
        assertEquals("callLuaFunctionWithString 12 1001", lua().get(4));
    }
}
