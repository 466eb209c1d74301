package com.tencent.tmgp.snake.leshu.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

/**
 * 微信回调入口
 *
 */
public class WXEntryActivity extends BaseWXEntryActivity {

}
