/*
 * Covers sharing a link or an image to QQ and WeChat. Each success test installs the app, signs
 * in, calls the share entry and reads the Intent the app started. It then feeds back a share
 * answer and expects the success toast. QQ shares are started for a result and answered through
 * fromQQ; WeChat shares are plain starts answered through the WeChat entry activity. The last two
 * tests check refusals when an app is missing, nobody is signed in or the image file does not
 * exist.
 */
package com.tencent.tmgp.snake.leshu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ShareTest extends AppActivityTestBase {
    @Test
    public void shareUrlToQQ() {
        install(QQ);
        signIn(2);
        AppActivity.SDKShareUrlQQ("friend", "http://img/icon.png", "http://game/url", "title", "word", 1);
        // peek leaves the request queued, so fromQQ can still take it to deliver the answer.
        Intent sent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The scene friend is sent as QQScene_Session.
        assertEquals(QQ + "|share|QQScene_Session|title|word|http://game/url|http://img/icon.png",
                extras(sent, "msdk", "scene", "title", "desc", "url", "image_url"));
        fromQQ(answer("share", 0, 2, "qq-open"));
        assertEquals("分享成功", toast());
    }

    @Test
    public void shareUrlToWeChat() throws IOException {
        install(WECHAT);
        signIn(1);
        // The scene timeline becomes WechatScene_Timeline; the PNG path supplies the thumbnail.
        AppActivity.SDKShareUrlWX("timeline", "http://game/url", png(), "title", "word", 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WECHAT + "|share|WechatScene_Timeline|title|word|http://game/url|MSG_INVITE|message Ext",
                extras(sent, "msdk", "scene", "title", "desc", "url", "media_tag_name", "message_ext"));
        // The thumb holds encoded image bytes; decoding them gives the width 8 of the 8 by 4 file.
        assertEquals(8, decodedWidth(sent.getByteArrayExtra("thumb")));
        fromWeChat(answer("share", 0, 1, "wx-open"));
        assertEquals("分享成功", toast());
    }

    @Test
    public void shareImageToWeChat() throws IOException {
        install(WECHAT);
        signIn(1);
        AppActivity.SDKShareImageWX("friend", png(), 1);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WECHAT + "|share|WechatScene_Session|MSG_SHARE_FRIEND_HIGH_SCORE",
                extras(sent, "msdk", "scene", "media_tag_name"));
        // Unlike QQ, WeChat gets the image bytes themselves, which decode to width 8.
        assertEquals(8, decodedWidth(sent.getByteArrayExtra("image")));
        fromWeChat(answer("share", 0, 1, "wx-open"));
        assertEquals("分享成功", toast());
    }

    @Test
    public void shareImageToQQ() throws IOException {
        install(QQ);
        signIn(2);
        String png = png();
        // For QQ, the scene timeline becomes QQScene_QZone.
        AppActivity.SDKShareImageQQ("timeline", png, 1);
        Intent sent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(QQ + "|share|QQScene_QZone", extras(sent, "msdk", "scene"));
        // QQ gets a path to a copy of the image, not its bytes; the copy must match the source
        // byte for byte.
        byte[] copied = Files.readAllBytes(new File(sent.getStringExtra("path")).toPath());
        assertArrayEquals(Files.readAllBytes(new File(png).toPath()), copied);
        fromQQ(answer("share", 0, 2, "qq-open"));
        assertEquals("分享成功", toast());
    }

    @Test
    public void missingAppsAndNoSignInStopSharing() throws IOException {
        String png = png();
        // With neither app installed, each platform shows its own install prompt.
        AppActivity.SDKShareUrlQQ("friend", "http://img/icon.png", "http://game/url", "title", "word", 1);
        assertEquals("请先安装手机QQ~", toast());
        AppActivity.SDKShareImageWX("friend", png, 1);
        assertEquals("请先安装微信~", toast());

        install(QQ);
        install(WECHAT);
        AppActivity.SDKShareImageQQ("friend", png, 1);
        // Once the apps are installed, an unsigned player gets a sign-in prompt, with a different
        // wording for each platform.
        assertEquals("只有登录才能分享哦!", toast());
        AppActivity.SDKShareImageWX("friend", png, 1);
        assertEquals("只有登录微信才能分享哦!", toast());
        // None of the four refused calls may have started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A WeChat answer with flag 2000 shows the same install prompt as a missing WeChat.
        fromWeChat(answer("share", 2000, 1, "wx-open"));
        assertEquals("请先安装微信~", toast());
    }

    @Test
    public void weChatShareWhoseImageCannotBeCopiedSendsNothing() {
        install(WECHAT);
        signIn(1);
        String missing = new File(activity.getFilesDir(), "missing.png").getPath();
        // The path does not exist, so both WeChat shares stop before starting anything.
        AppActivity.SDKShareUrlWX("friend", "http://game/url", missing, "title", "word", 1);
        AppActivity.SDKShareImageWX("friend", missing, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static int decodedWidth(byte[] png) {
        // decodeByteArray gives null for bytes it cannot decode, and getWidth then throws.
        return BitmapFactory.decodeByteArray(png, 0, png.length).getWidth();
    }

    private static String extras(Intent intent, String... keys) {
        // Starts with the Intent's package, then adds each key's string extra after a |; a missing
        // extra is written as null.
        StringBuilder joined = new StringBuilder(intent.getPackage());
        for (String key : keys) {
            joined.append('|').append(intent.getStringExtra(key));
        }
        return joined.toString();
    }
}
