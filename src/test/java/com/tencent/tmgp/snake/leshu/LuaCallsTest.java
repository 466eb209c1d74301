package com.tencent.tmgp.snake.leshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.ImageDecoder;
import android.provider.MediaStore;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.msdk.consts.EPlatform;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LuaCallsTest extends AppActivityTestBase {
    @Test
    public void adCallsAskTheAdSdkThenAnswerLua() {
        // Drops the launch's log lines, so the AdSDK list holds only these four calls.
        ShadowLog.clear();
        AppActivity.showFloatingAdView(31);
        AppActivity.hideFloatingAdView(0);
        AppActivity.showStartAdView(32);
        AppActivity.showPauseAdView(33);
        assertEquals(Arrays.asList("showFloatingAdView", "hideFloatingAdView", "showStartAdView", "showPauseAdView"), log("AdSDK"));
        // Each ad call with a function id answers it with an empty string and then releases it;
        // hideFloatingAdView with 0 adds no Lua line, so only 31, 32 and 33 appear.
        assertEquals(Arrays.asList("callLuaFunctionWithString 31 ", "releaseLuaFunction 31", "callLuaFunctionWithString 32 ",
                "releaseLuaFunction 32", "callLuaFunctionWithString 33 ", "releaseLuaFunction 33"), lua());
    }

    @Test
    public void deviceTokenRegisteredAtStartReachesLua() {
        // Reads the token that registerPush stored at launch, so the expected answer needs no
        // fixed value.
        String token = XGPushConfig.getToken(activity);
        AppActivity.getDeviceTokenLua(41);
        assertEquals(Arrays.asList("callLuaFunctionWithString 41 " + token, "releaseLuaFunction 41"), lua());
    }

    @Test
    public void analyticsGetsLoginAndLogout() {
        // Set by hand so the test can see reportLogout put it back to None.
        AppActivity.loginPlatType = EPlatform.ePlatform_QQ;
        ShadowLog.clear();
        AppActivity.SDKReportLogin("u1", "nick", "2", "1", 0);
        AppActivity.reportLogout();
        assertEquals(Arrays.asList("reportLogin u1 nick 1 2 1", "reportLogout"), log("TDataMaster"));
        assertEquals(EPlatform.ePlatform_None, AppActivity.loginPlatType);
    }

    /** Robolectric's legacy graphics lack the file decoder of SDK 35, which MediaStore uses: read the file as a stream. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            // Wraps the descriptor in a stream and passes it, with a 4096-byte buffer, to the
            // stream form of nCreate, which the shadow does handle.
            return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, source);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void savedImageGoesToTheMediaStore() throws IOException {
        // The save must insert into the external images table, delete nothing, and end with a
        // media scan broadcast.
        AppActivity.SDKSaveImage(png());
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(Collections.emptyList(), shadowOf(activity.getContentResolver()).getDeletedUris());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is checked, so earlier broadcasts do not matter.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file:///sdcard", scan.getDataString());
    }

    @Test
    public void printAndWritePathReachTheLog() {
        AppActivity.androidPrint("hello");
        AppActivity.setWritePath("/data/game");
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            messages.append(item.msg).append('\n');
        }
        // The two messages must appear back to back and in this order, whatever tags they were
        // logged under.
        assertTrue(messages.toString().contains("hello\nsetWritePath:/data/game\n"));
    }
}
