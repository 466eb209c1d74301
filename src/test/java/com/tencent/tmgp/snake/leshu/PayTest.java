package com.tencent.tmgp.snake.leshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.control.APMidasPayHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

public class PayTest extends AppActivityTestBase {
    @After
    public void unpaidAgain() {
        APMidasPayAPI.setAnswerForTest(null);
    }

    @Test
    public void paidWithWeChatAnswersTheProduct() {
        signIn(1);
        APMidasPayAPI.setAnswerForTest(new APMidasResponse());
        // gem1, 60 and 6 appear in the payitem as gem1*6*60; the last argument, 21, is the Lua
        // function that gets the product id on success.
        AppActivity.SDKPay("gem1", "data", "60", "6", "钻石", "3", 21);
        assertEquals(Arrays.asList("callLuaFunctionWithString 21 gem1", "releaseLuaFunction 21"), lua());
        // With a WeChat sign-in, the session holds the openId and access token, with session type
        // wc_actoken and id hy_gameid.
        assertEquals("wx-open|wx-access|wc_actoken|hy_gameid", session(APMidasPayHelper.m));
        assertTrue(APMidasPayHelper.m.prodcutId.contains("payitem=gem1*6*60"));
        assertTrue(APMidasPayHelper.m.prodcutId.contains("sig=d1a3d32a15b63be5dfd07e790fa80f33122f5c6e"));
    }

    @Test
    public void guestIsUnpaidByDefault() {
        AppActivity.SDKPay("gem1", "data", "60", "6", "钻石", "1", 22);
        assertEquals("支付失败", toast());
        // With no sign-in, the request carries guest values, and the default unpaid answer only
        // shows a toast.
        assertEquals("guest_openid|guest_openkey|st_dummy|hy_gameid", session(APMidasPayHelper.m));
        assertEquals(Collections.emptyList(), lua());
    }

    @Test
    public void qqRecordWithoutPayTokenNeedsLogin() {
        fromWeChat(answer("login", 0, 2, "qq-open").putExtra("token_types", new int[] {1})
                .putExtra("token_values", new String[] {"qq-access"}).putExtra("token_expirations", new long[] {7776000}));
        idle();
        ShadowLog.clear();
        AppActivity.SDKPay("gem1", "data", "60", "6", "钻石", "2", 23);
        assertEquals("登录票据过期，请重新登录", toast());
        assertEquals(Arrays.asList("callLuaFunctionWithString 23 needLogin", "releaseLuaFunction 23"), lua());
    }

    @Test
    public void finishingActivityFailsTheInit() {
        signIn(2);
        // With the activity finishing before the pay starts, the expected outcome is an error
        // toast and no answer to Lua.
        activity.finish();
        AppActivity.SDKPay("gem1", "data", "60", "6", "钻石", "2", 24);
        assertEquals("支付出错", toast());
        assertEquals(Collections.emptyList(), lua());
    }

    private static String session(APMidasGoodsRequest request) {
        // Joins the four session fields with | so that one assert checks them all.
        return request.openId + "|" + request.openKey + "|" + request.sessionType + "|" + request.sessionId;
    }
}
