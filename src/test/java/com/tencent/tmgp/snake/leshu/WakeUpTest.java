/*
 * Tests the game being woken while running: controller.newIntent delivers an answer of kind wakeup
 * or hall with a flag, and the tests check which registered Lua function is answered. In these
 * tests the flags lead to a plain wakeup, a QQ login, a sign-in with the launch account, or a
 * dialog about a different account. playerInfo checks SDKGetUserInfo before sign-in and after each
 * platform's sign-in.
 */
package com.tencent.tmgp.snake.leshu;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

public class WakeUpTest extends AppActivityTestBase {
    @Test
    public void playerInfo() {
        AppActivity.SDKGetUserInfo(3);
        // Before sign-in the answer is nologin; after it, nickname|openId|gender.
        assertEquals(Arrays.asList("callLuaFunctionWithString 3 nologin", "releaseLuaFunction 3"), lua());
        signIn(2);
        AppActivity.SDKGetUserInfo(4);
        assertEquals(Arrays.asList("callLuaFunctionWithString 4 qq-open-nick|qq-open|1", "releaseLuaFunction 4"), lua());
        signIn(1);
        AppActivity.SDKGetUserInfo(5);
        assertEquals(Arrays.asList("callLuaFunctionWithString 5 wx-open-nick|wx-open|1", "releaseLuaFunction 5"), lua());
    }

    @Test
    public void weChatWakeUpWithAndWithoutARegisteredFunction() {
        controller.newIntent(answer("wakeup", 3004, 1, "wx-open"));
        AppActivity.getWakeParamsLuaFunc(20);
        // Lua runs on the engine's GL thread, so the answer waits in its queue and not on the calling UI thread.
        assertEquals(Collections.emptyList(), log("Cocos2dxLuaJavaBridge"));
        idle();
        AppActivity.getWakeParamsLuaFunc(21);
        // Call 20 sees true|false after the 3004 wakeup and call 21 sees false|false; neither
        // function is released.
        assertEquals(Arrays.asList("callLuaFunctionWithString 20 true|false", "callLuaFunctionWithString 21 false|false"), lua());

        signIn(1);
        AppActivity.registerWakeFromWXLuaFunc(22);
        controller.newIntent(answer("wakeup", 0, 1, "wx-open"));
        // After a sign-in, a flag 0 WeChat wakeup answers the registered function with true and
        // does not release it.
        assertEquals(Arrays.asList("callLuaFunctionWithString 22 true"), lua());
    }

    @Test
    public void wakeUpThatNeedsALoginSignsInForTheChangeAccountFunction() {
        install(QQ);
        AppActivity.registerChangeAccountLuaFunc(30);
        controller.newIntent(answer("wakeup", 3001, 2, "qq-open"));
        // Flag 3001 makes the app start a QQ login, which is answered as any login and passed to
        // the change-account function.
        fromQQ(answer("login", 0, 2, "qq-open"));
        assertEquals(Arrays.asList("callLuaFunctionWithString 30 0|qq-open|1|qq-access|7776000"), lua());
    }

    @Test
    public void hallLaunchThatWaitsSignsInWithTheLaunchAccount() {
        AppActivity.registerChangeAccountLuaFunc(31);
        controller.newIntent(answer("hall", 3002, 2, "qq-hall"));
        // Flag 3002 from the hall signs in with the launch Intent's own account, qq-hall, with no
        // QQ round trip, and sets the platform to QQ.
        assertEquals(Arrays.asList("callLuaFunctionWithString 31 0|qq-hall|1|qq-access|7776000"), lua());
        assertEquals(EPlatform.ePlatform_QQ, activity.getPlatform());
    }

    @Test
    public void differentAccountDialog() {
        signIn(2);
        AppActivity.registerChangeAccountLuaFunc(32);
        controller.newIntent(answer("wakeup", 3003, 2, "qq-other"));
        // The negative button keeps the current account: Lua gets nothing and the record still
        // holds qq-open.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.emptyList(), lua());
        LoginRet record = new LoginRet();
        WGPlatform.WGGetLoginRecord(record);
        assertEquals("qq-open", record.open_id);

        controller.newIntent(answer("wakeup", 3003, 2, "qq-other"));
        click(DialogInterface.BUTTON_POSITIVE);
        // The positive button switches to qq-other and answers the change-account function, with
        // no release.
        assertEquals(Arrays.asList("callLuaFunctionWithString 32 0|qq-other|1|qq-access|7776000"), lua());

        ShadowLog.clear();
        controller.newIntent(answer("wakeup", 3003, 1, "wx-other"));
        click(DialogInterface.BUTTON_POSITIVE);
        // A WeChat account arriving while signed in with QQ answers -10|2 instead of signing in.
        assertEquals(Arrays.asList("callLuaFunctionWithString 32 -10|2"), lua());
    }

    private static void click(int button) {
        // Presses the button on the newest dialog, then lets posted work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }
}
