package com.tencent.tmgp.snake.leshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;

public class StartTest extends AppActivityTestBase {
    @Test
    public void launcherStartsTheGameWithItsSdks() {
        assertTrue(controller.get() instanceof AppActivity);
        assertTrue(log("WeGame").contains("WGSetObserver MsdkCallback"));
        String token = XGPushConfig.getToken(activity);
        // The token is made when the app starts, so it is never empty after launch.
        assertFalse(token.isEmpty());
        assertTrue(log("XGPush").contains("registerPush token " + token));
        assertTrue(log("AdSDK").contains("init AppActivity 1.1.0 1 1"));
        assertTrue(log("TDataMaster").contains("initialize com.tencent.tmgp.snake.leshu logLevel 0"));
        assertTrue(log("TDataMaster").contains("onResume"));
    }

    @Test
    public void shaDigestsUtf8AsHex() {
        // The first value is the well-known SHA-1 of "abc". The second checks that non-ASCII text
        // is hashed as UTF-8.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", new SHA().Digest("abc"));
        assertEquals("dc467c354c5e974c1239e1edb5a9e6385db8a2a3", new SHA().Digest("购买钻石"));
    }
}
