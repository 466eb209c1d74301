/*
 * Hosts the Cocos2d-x game and connects its Lua scripts to the QQ/WeChat login SDK (WGPlatform),
 * Midas payment, XG push, TDataMaster analytics and the ad SDK. Lua calls the static entry points
 * with a Lua function id, which is kept in a static field. Results come back later through
 * sdkLuaCallBack, sdkUserInfoLuaCallBack or the payment callback, which post the Lua call to the
 * GL thread and usually release the id. Every static entry point goes through appActivity, so
 * onCreate must have run first. The lifecycle overrides pass each event on to the SDKs after
 * calling super.
 */
package com.tencent.tmgp.snake.leshu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.comm.APLog;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.singlegame.adsdk.AdSDK;
import com.tencent.tdm.TDataMaster;
import com.tencent.tdm.defines.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Set in onCreate and read by every static entry point; calling any of them before onCreate
	 * dereferences null.
	 */
	protected static AppActivity appActivity = null;
	private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	/**
	 * Written only by SDKLogin when a login is actually started.
	 */
	protected static String LOGIN_TYPE = null;
	/**
	 * Lua function for the ordinary login result. Set by SDKLogin or SDKAutoLogin, then called and
	 * released by sdkLuaCallBack when needChangePlatform is false; -1 means none has been set.
	 */
	protected static int LUA_FUNC_ID = -1;
	/**
	 * Registered once through registerChangeAccountLuaFunc. sdkLuaCallBack calls it for every
	 * account-switch result and never releases it.
	 */
	protected static int LUA_CHANGE_FUNC_ID = -1;
	/**
	 * Set by SDKGetUserInfo and released after sdkUserInfoLuaCallBack delivers one result.
	 */
	protected static int USER_INFO_LUA_FUNC_ID = -1;
	/**
	 * While this is -1, wakeFromGameCenter only records flags and does not call Lua.
	 */
	protected static int LUA_WAKE_WX_FUNC_ID = -1;
	/**
	 * localInvalidHandle calls Lua only once this is no longer -1.
	 */
	protected static int LUA_WAKE_PARAMS_FUNC_ID = -1;
	/**
	 * Codes that Lua passes to SDKLogin as loginType; needWakeLogin reuses them.
	 */
	private static String LOGIN_TYPE_QQ = "1";
	private static String LOGIN_TYPE_WX = "2";
	/**
	 * Read here only by sdkLuaCallBack to choose the ad-SDK login; at its initial none value, that
	 * method takes the guest branch.
	 */
	protected static int platform = EPlatform.ePlatform_None.val();
	/**
	 * Holds the value so the GL-thread Runnable can read it when it runs.
	 */
	private static String USER_INFO_LUA_CALLBACK_PARAMS = "";
	protected static String LOGIN_LUA_CALLBACK_PARAMS = "";
	
	/**
	 * Set by SDKPay. It is called and released only on a successful payment or when the payment
	 * SDK asks for a new login.
	 */
	protected static int PAY_LUA_FUNC_ID = -1;
	protected static String PAY_LUA_CALLBACK_PARAMS = "";
	private static String writePath = "";
	
	/**
	 * Sends the next sdkLuaCallBack result to LUA_CHANGE_FUNC_ID instead of LUA_FUNC_ID;
	 * sdkLuaCallBack clears it after each result.
	 */
	private static Boolean needChangePlatform = false;
	/**
	 * Cleared when the player declines the account-switch dialog in diffLogin; nothing here sets
	 * it back to true.
	 */
	public static Boolean needChangeUser = true;
	/**
	 * Passed to APMidasPayAPI.setEnv both in initSDKPay and again before every payment.
	 */
	public static String env = "release";
	/**
	 * Cached login record shared by onLogined, SDKPay and the ad login in sdkLuaCallBack. It is
	 * cleared by SDKLogout, by localInvalidHandle and when payment needs a new login, which forces
	 * the next user to reload it.
	 */
	public static LoginRet ret = null;
	/**
	 * Platform code that SDKPay derives from loginType; onLogined reloads ret when ret.platform
	 * differs from it.
	 */
	public static int lastPlatform = -1;
	public static EPlatform loginPlatType = EPlatform.ePlatform_None;
	public static Boolean isDiffAccount = false;
	/**
	 * Kept as "true"/"false" strings because they are joined with "|" and passed straight to Lua.
	 */
	private static String isLoginedWhenWake = "false";
	private static String isWakeFromGameCenter = "false";
	/**
	 * Stays true until Lua calls hasEnterGame; while true, localInvalidHandle also logs out.
	 */
	private static Boolean isFirstWake = true;
    /**
     * Saved by diffLogin so the dialog buttons, which run later, know which platform was asked
     * about.
     */
    private static int diffLoginPlatform = 0;
    private static String diffLoginPlatformId = "0";
    private static String deviceToken = "";

    static {
        // Loads the native part of TDataMaster when the class is loaded, before onCreate calls
        // TDataMaster.
        System.loadLibrary("TDataMaster");
    }
	
    public String TAG = "AppActivity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before anything else so that SDK callbacks triggered during the setup below can
		// already reach the static entry points.
		appActivity = this;

		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		// 设置游戏在应用宝侧的ID
		baseInfo.qqAppId = "YOUR_QQ_APP_ID";
		baseInfo.qqAppKey = "YOUR_QQ_APP_KEY";
		baseInfo.wxAppId = "YOUR_WX_APP_ID";
		baseInfo.msdkKey = "YOUR_MSDK_KEY";
		// offerid需要接入方修改为自己申请的offer
        	baseInfo.offerId = "YOUR_OFFER_ID";
                String version = "1.1.0";
		baseInfo.appVersionName = version;
		// The same version string also goes to AdSDK.init further down.
		baseInfo.appVersionCode = 24;

        Context context = getApplicationContext();
        XGPushManager.registerPush(context);

		// Initialization, permission and observer are set up before the launch intent is examined.
		// An intent that is not a hall wake-up is handed to handleCallback.
		WGPlatform.Initialized(this, baseInfo);
		// 所有权限
		WGPlatform.WGSetPermission(16777215);
		WGPlatform.WGSetObserver(new MsdkCallback(this));
		if (WGPlatform.wakeUpFromHall(getIntent())) {
			Logger.d("LoginPlatform is Hall");
		} else {
			Logger.d("LoginPlatform is not Hall");
			WGPlatform.handleCallback(getIntent());
		}
		
		this.initSDKPay();
		
		//广告墙
		AdSDK.init(this, version, "1", 1);
		// Analytics is configured only after the login and payment SDKs are set up.
		TDataMaster.getInstance().setLogLevel(0);
        TDataMaster.getInstance().initialize(this);
	}
	
	/**
	 * Sets only the environment and logging; the actual Midas init happens per payment in SDKPay.
	 */
	public void initSDKPay(){
		//设置支付环境
        APMidasPayAPI.setEnv(env);
        //支付SDK log开关
        APMidasPayAPI.setLogEnable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WGPlatform.onResume();
		AdSDK.setResumed();
		Log.i(TAG, "onResume");
		
	    TDataMaster.getInstance().onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		WGPlatform.onRestart();
    Log.i(TAG, "onRestart");
		
		TDataMaster.getInstance().onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();

		WGPlatform.onPause();
		AdSDK.setPaused();
		Log.i(TAG, "onPause");
		
		TDataMaster.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		WGPlatform.onStop();
		Log.i(TAG, "onStop");
		TDataMaster.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WGPlatform.onDestory(this);
		AdSDK.uninit();
		Log.i(TAG, "onDestroy");
		TDataMaster.getInstance().onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	       TDataMaster.getInstance().onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see this one, then applies the
		// same hall check as onCreate.
		setIntent(intent);
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
		} else {
			Logger.d("LoginPlatform is not Hall");
			WGPlatform.handleCallback(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so that SDK screens started from this activity can deliver their
		// results.
		WGPlatform.onActivityResult(requestCode, resultCode, data);
		TDataMaster.getInstance().onActivityResult(requestCode, resultCode, data);
	}

    public EPlatform getPlatform(){
    	// Queries the SDK's stored record on every call. Only flag 0 counts as logged in; any
    	// other flag gives ePlatform_None, e.g. after a logout.
    	LoginRet ret = new LoginRet();
    	WGPlatform.WGGetLoginRecord(ret);
    	return ret.flag == 0 ? EPlatform.getEnum(ret.platform) : EPlatform.ePlatform_None;
	}

	//游戏内调用
	public static void androidPrint(String str){
		Log.d("snake", str);
	}
	
	public static void SDKReportLogin(String uid,String nick,String accountType,String gender,int luaFuncId){
		Log.d("snake", uid+nick+accountType+gender);
		// Integer.parseInt throws NumberFormatException to the caller if accountType or gender is
		// not numeric; the region is fixed at "1".
		UserInfo userinfo = new UserInfo();
		userinfo.UserID = uid;
		userinfo.NickName = nick;
		userinfo.Region = "1";
		userinfo.AccountType = Integer.parseInt(accountType);
		userinfo.Gender = Integer.parseInt(gender);
		   TDataMaster.getInstance().reportLogin(userinfo);
	}

	public static void reportLogout(){
		// Resets the platform type before the logout is reported to analytics.
		loginPlatType = EPlatform.ePlatform_None;
		TDataMaster.getInstance().reportLogout();
	}

	//userInfo
	public static void SDKGetUserInfo(int LuaFuncId){
		Log.d("snake", "SDKGetUserInfo...");
		// The QQ and WeChat queries answer asynchronously through sdkUserInfoLuaCallBack. With no
		// valid login, the Lua function gets "nologin" at once.
		USER_INFO_LUA_FUNC_ID = LuaFuncId;
		if(appActivity.getPlatform() == EPlatform.ePlatform_QQ)
			WGPlatform.WGQueryQQMyInfo();
		else if(appActivity.getPlatform() == EPlatform.ePlatform_Weixin)
			WGPlatform.WGQueryWXMyInfo();
		else
			sdkUserInfoLuaCallBack("nologin");

	}
	
	public static void registerChangeAccountLuaFunc(int LuaFuncId){
		LUA_CHANGE_FUNC_ID = LuaFuncId;
	}
	public static void registerWakeFromWXLuaFunc(int LuaFuncId){
		LUA_WAKE_WX_FUNC_ID = LuaFuncId;
	}
	
	//登录回调
	public static void needWakeLogin(int p){
		Log.d("snake", "needWakeLogin|");
		// The flag is set first so the login result goes to the account-switch function. Values
		// other than QQ or WeChat only set the flag.
		needChangePlatform = true;
		if(EPlatform.getEnum(p) == EPlatform.ePlatform_QQ){
			SDKLogin(LOGIN_TYPE_QQ,LUA_CHANGE_FUNC_ID);
		} else if(EPlatform.getEnum(p) == EPlatform.ePlatform_Weixin){
			SDKLogin(LOGIN_TYPE_WX,LUA_CHANGE_FUNC_ID);
		}
		
	}
	
	public static void needWaitWakeLogin(int p){
		Log.d("snake", "needWaitWakeLogin|");
		// Only marks that the next login result belongs to the account-switch function; no login
		// is started.
		needChangePlatform = true;
	}

	//登录回调
	public static void sdkLuaCallBack(int code, String param){
		// A code of 0 refreshes ret through onLogined before anything else, so the ad login below
		// sees the new record.
		Log.d("snake", "sdkLuaCallBack|" + param + "|" + needChangePlatform);
		LOGIN_LUA_CALLBACK_PARAMS = param;
		if(code == 0){
					appActivity.onLogined();
		}
		// On the account-switch path the function is called but not released, because it is
		// registered once and reused. The ordinary path releases LUA_FUNC_ID after a single use.
		if(needChangePlatform){
			appActivity.runOnGLThread(new Runnable(){
				public void run() {
					Log.d("snake", "sdkLuaCallBack3|" + LOGIN_LUA_CALLBACK_PARAMS);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LUA_CHANGE_FUNC_ID, LOGIN_LUA_CALLBACK_PARAMS);
				}
			});
			// Cleared right away on the calling thread, before the Runnable runs, so only this
			// result is routed to the switch function.
			needChangePlatform = false;
		} else {
			appActivity.runOnGLThread(new Runnable(){
				public void run() {
					Log.d("snake", "sdkLuaCallBack2|" + LOGIN_LUA_CALLBACK_PARAMS);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LUA_FUNC_ID, LOGIN_LUA_CALLBACK_PARAMS);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(LUA_FUNC_ID);
				}
			});
			needChangePlatform = false;
		}

		// 广告SDK登录：1 微信，0 QQ，2 游客
		if(platform == EPlatform.ePlatform_Weixin.val() && ret != null && ret.open_id != null) {
			appActivity.adSdkLogin(1, "YOUR_WX_APP_ID", ret.open_id);
		}else if (platform == EPlatform.ePlatform_QQ.val() && ret != null && ret.open_id != null){
			appActivity.adSdkLogin(0, "YOUR_QQ_APP_ID", ret.open_id);
		} else {
			appActivity.adSdkLogin(2, "YOUR_QQ_APP_ID", "");
		}
	}
	
	//sdkuserinfo回调
	public static void sdkUserInfoLuaCallBack(String param){
		// Lua receives the string exactly as given, such as "nologin" from SDKGetUserInfo.
		Log.d("snake", "sdkUserInfoLuaCallBack|" + param);
		USER_INFO_LUA_CALLBACK_PARAMS = param;
		appActivity.runOnGLThread(new Runnable(){
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(USER_INFO_LUA_FUNC_ID, USER_INFO_LUA_CALLBACK_PARAMS);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(USER_INFO_LUA_FUNC_ID);
			}
		});
	}
	
	public static void setWritePath(String s){
		Log.d("sanke", "setWritePath:" + s);
		// Only stored here.
		writePath = s;
	}
	
	public static void diffLogin(int p){
		Log.d("snake", "change user...");
		// Sets up state for the dialog: QQ gives the label "QQ" and id "1", WeChat gives "微信" and
		// "2". Any other platform leaves the label empty and keeps the previous id, which starts
		// as "0".
		String loginPlat = "";
		isDiffAccount = true;
		diffLoginPlatform = p;
		if(EPlatform.getEnum(p) == EPlatform.ePlatform_QQ){
			loginPlat = "QQ";
			diffLoginPlatformId = "1";
		}else if(EPlatform.getEnum(p) == EPlatform.ePlatform_Weixin){
			loginPlat = "微信";
			diffLoginPlatformId = "2";
		}

		String changeTitle = "此" + loginPlat + "帐号与登录帐号不一致，\n是否切换账号？";
		new AlertDialog.Builder(appActivity).setTitle(changeTitle).setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Log.d("snake", "change user...");
					// On confirm, if the current login is on another platform than the one asked
					// about, no switch is tried and Lua gets "-10|id" through the switch function.
					// Otherwise WGSwitchUser(true) is called, and "-10|id" is sent only when it
					// returns false.
					if(appActivity.getPlatform() != EPlatform.getEnum(diffLoginPlatform)){
						needChangePlatform = true;
						sdkLuaCallBack(-10, "-10|" + diffLoginPlatformId);
					} else {
						needChangePlatform = true;
						Boolean b = WGPlatform.WGSwitchUser(true);
						if(!b){
							sdkLuaCallBack(-10, "-10|" + diffLoginPlatformId);
						}
						Log.d("snake", Boolean.toString(b));
					}
			}}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Log.d("snake", "cancel change...");
					// On cancel, both flags are cleared so a result goes to LUA_FUNC_ID. "-9" is
					// sent only if WGSwitchUser(false) returns false.
					needChangePlatform = false;
					needChangeUser = false;
					Boolean b = WGPlatform.WGSwitchUser(false);
					if(!b){
						sdkLuaCallBack(-9, "-9");
					}
				}
			}).show();

	}
	
	public static void SDKLogout(){
		WGPlatform.WGLogout();
		// Clears the cache so the next onLogined or SDKPay reads a fresh record.
		ret = null;
	}
	
	//AutoLogin
	public static void SDKAutoLogin(int LuaFuncId){
		Log.d("snake", "SDKAutoLogin");
		// The result of the local-record login comes back through sdkLuaCallBack to this function.
		LUA_FUNC_ID = LuaFuncId;
		WGPlatform.WGLoginWithLocalInfo();
	}

	public static void getWakeParamsLuaFunc(int LuaFuncId){
		Log.d("snake", "getWakeParamsLuaFunc");
		// Sends "wake|logged", e.g. "true|false", then resets the wake flag so a wake is reported
		// only once. The id is kept, not released, because localInvalidHandle calls it again.
		LUA_WAKE_PARAMS_FUNC_ID = LuaFuncId;

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LUA_WAKE_PARAMS_FUNC_ID, isWakeFromGameCenter + "|" + isLoginedWhenWake);
				isWakeFromGameCenter = "false";
			}
		});
	}

	public static void hasEnterGame(){
		// After this, localInvalidHandle no longer logs out.
		isFirstWake = false;
	}

	public static void localInvalidHandle(){
		Log.d("snake", "localInvalidHandle");
		// Marks that the player is not logged in. A logout is forced only while the game has not
		// been entered yet.
		isLoginedWhenWake = "false";
		if(isFirstWake){
			WGPlatform.WGLogout();
			ret = null;
		}

		if(LUA_WAKE_PARAMS_FUNC_ID != -1){
			Log.d("snake", "localInvalidHandle2");
			appActivity.runOnGLThread(new Runnable() {
				public void run() {
					Log.d("snake", "localInvalidHandle3");
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LUA_WAKE_PARAMS_FUNC_ID, isWakeFromGameCenter + "|" + isLoginedWhenWake);
					isWakeFromGameCenter = "false";
				}
			});
		}
	}
	
	public static void wakeFromGameCenter(){
		// Without a registered WeChat-wake function, the state is only recorded for
		// getWakeParamsLuaFunc to report later. With one, the login check runs on the GL thread
		// and Lua gets "true" only if the current login is WeChat.
		if(LUA_WAKE_WX_FUNC_ID == -1){
			if(appActivity.getPlatform() == EPlatform.ePlatform_Weixin)
				isLoginedWhenWake = "true";
			else
				isLoginedWhenWake = "false";
			isWakeFromGameCenter = "true";
		} else {
			appActivity.runOnGLThread(new Runnable() {
				public void run() {
					if(appActivity.getPlatform() == EPlatform.ePlatform_Weixin)
						isLoginedWhenWake = "true";
					else
						isLoginedWhenWake = "false";
					
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LUA_WAKE_WX_FUNC_ID, isLoginedWhenWake);
				}
			});
		}
	}
	
	//login
	public static void SDKLogin(String loginType, int LuaFuncId){
		// For QQ, a login starts only when no platform is logged in; when WeChat is logged in,
		// nothing happens and no callback is stored. For WeChat, a login starts unless WeChat is
		// already logged in. An unknown loginType does nothing.
		Log.d("snake", "SDKLogin loginType = "+loginType);
		
		//qq
		if(loginType.equals(LOGIN_TYPE_QQ)){
			if(appActivity.getPlatform() == EPlatform.ePlatform_QQ){
				appActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(appActivity, "已经登录了。", Toast.LENGTH_LONG).show();
					}
				});
			}else if(appActivity.getPlatform() == EPlatform.ePlatform_None)
			{
				LOGIN_TYPE = loginType;
				LUA_FUNC_ID = LuaFuncId;
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
			}
		}//wx
		else if(loginType.equals(LOGIN_TYPE_WX)){
			if(appActivity.getPlatform() == EPlatform.ePlatform_Weixin){
				appActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(appActivity, "已经登录了。", Toast.LENGTH_LONG).show();
					}
				});
			}else{
				LOGIN_TYPE = loginType;
				LUA_FUNC_ID = LuaFuncId;
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
			}
		}
	}
	
	//share
	public static void SDKShareUrlQQ(String scenes, final String imgNetUrl, String targetUrl, final String title, final String desc, int LuaFuncId){
		Log.d("snake", "SDKShareUrlQQ");
		// "-1000" is the marker getQQAPPVersion returns when no version follows the colon; it is
		// treated as QQ not being installed.
		String qqVersion = getQQAPPVersion();
		
		if(qqVersion.equals("-1000"))
		{
			appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "请先安装手机QQ~", Toast.LENGTH_LONG).show();
				}
			});
		}else {
		

		LoginRet ret = new LoginRet();
    	WGPlatform.WGGetLoginRecord(ret);
	    // A login is required. "friend" shares to a QQ session and any other scene to QZone; the
	    // image URL's length is passed as the last argument.
	    if(ret.flag == 0){
	    	if(scenes.equals("friend"))
	    		WGPlatform.WGSendToQQ(eQQScene.QQScene_Session, title, desc, targetUrl, imgNetUrl, imgNetUrl.length());
	    	else
	    		WGPlatform.WGSendToQQ(eQQScene.QQScene_QZone, title, desc, targetUrl, imgNetUrl, imgNetUrl.length());
	    		

	    } else {
	    	appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "只有登录才能分享哦!", Toast.LENGTH_LONG).show();
				}
			});
	    }
		}
	}
	
	//分享链接cocos
	public static void SDKShareUrlWX(String scenes, String url,String filepath, String title, String desc, int LuaFuncId){
		Log.d("snake", "SDKShareUrlWX:");
		Log.d("snake", filepath);
		// The thumbnail is copied to a fixed file on external storage before the login check, so
		// the copy happens even when the share is then refused.
		String wxVersion = getWXAPPVersion();
		
		if(wxVersion.equals("-1000"))
		{
			appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "请先安装微信~", Toast.LENGTH_LONG).show();
				}
			});
		}else {
		LoginRet ret = new LoginRet();
    	WGPlatform.WGGetLoginRecord(ret);
	    String path = Environment.getExternalStorageDirectory().getPath();
		String thumbPath= path+"/snakeicon.png";
		int copyCode = CopySdcardFile(filepath, thumbPath);
	    if(ret.flag == 0){
	    	// A failed copy ends the share quietly, with no toast and no Lua callback.
	    	if(copyCode != 0) return;
	    	Log.d("snake", "SDKShareUrlWX1");
	    	//传入图片的绝对路径
	    	
	    	Bitmap imgBit=BitmapFactory.decodeFile(thumbPath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The copied file is decoded and encoded again as PNG at quality 100; the bytes and
			// their length go to the share call.
			imgBit.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] thumbData=baos.toByteArray();
			try {
				Log.d("snake", "SDKShareUrlWX0");
				baos.close();
			} catch (IOException e) {
				Log.d("snake", "SDKShareUrlWX2");
				e.printStackTrace();
			}
	    String mediaTagName="MSG_INVITE";
	    int length=thumbData.length;
	    
	    String messageExt="message Ext";
	    	// Only "friend" and "timeline" send anything; any other scene decodes the image and
	    	// stops.
	    	if(scenes.equals("friend")){
	    		Log.d("snake", "SDKShareUrlWX3");
	    		WGPlatform.WGSendToWeixinWithUrl(eWechatScene.WechatScene_Session,  title,  desc, url, mediaTagName,thumbData, length, messageExt);
	    	}
	    	else if(scenes.equals("timeline")){
	    		Log.d("snake", "SDKShareUrlWX");
	    		WGPlatform.WGSendToWeixinWithUrl(eWechatScene.WechatScene_Timeline,  title,  desc, url, mediaTagName,thumbData, length, messageExt);
	    	}

	    } else {
	    	appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "只有登录才能分享哦!", Toast.LENGTH_LONG).show();
				}
			});
	    }
		}
	}
	
	//分享图片
	public static void SDKShareImageWX(String scenes, String filepath, int LuaFuncId){
		Log.d("snake", "SDKShareImageWX");
		Log.d("snake", "MSDK.SDKShareImageQQ" + scenes +"|" + filepath);
		String wxVersion = getWXAPPVersion();
		
		if(wxVersion.equals("-1000"))
		{
			appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "请先安装微信~", Toast.LENGTH_LONG).show();
				}
			});
		}else {
	    String path = Environment.getExternalStorageDirectory().getPath();
		String imagePath=path+"/cutimage.png";
		// The picture is copied to a fixed path before the login check, the same way as in the URL
		// share.
		int copyCode = CopySdcardFile(filepath, imagePath);
		LoginRet ret = new LoginRet();
    	WGPlatform.WGGetLoginRecord(ret);
	    if(ret.flag == 0){
	    	if(copyCode != 0) return;
	    	//传入图片的绝对路径
	    	Bitmap imgBit=BitmapFactory.decodeFile(imagePath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			imgBit.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] thumbData=baos.toByteArray();
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	// Here any scene other than "friend" goes to the timeline, unlike SDKShareUrlWX.
	    	if(scenes.equals("friend"))
	    		WGPlatform.WGSendToWeixinWithPhoto(eWechatScene.WechatScene_Session,"MSG_SHARE_FRIEND_HIGH_SCORE",thumbData,thumbData.length);
	    	else
	    		WGPlatform.WGSendToWeixinWithPhoto(eWechatScene.WechatScene_Timeline,"MSG_SHARE_FRIEND_BEST_SCORE",thumbData,thumbData.length);

	    } else {
	    	appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "只有登录微信才能分享哦!", Toast.LENGTH_LONG).show();
				}
			});
	    }
		}
	}
	
	
    public static int CopySdcardFile(String fromFileResource, String toFile){
		// Returns 0 on success and -1 on any exception, such as a missing source file. The copy
		// runs in 1024-byte chunks until read returns 0 or less; a 2500-byte file takes reads of
		// 1024, 1024 and 452. The finally block closes the streams again on every path, so they
		// are released after a failure too.
		int code = 0;
		InputStream input = null;
		OutputStream output = null;
		try {
			input = new FileInputStream(fromFileResource); //输入流
			output = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			while ((c = input.read(bt)) > 0) {
				output.write(bt, 0, c); //将内容写到新文件当中
			}
			input.close();
			output.close();

		} catch (Exception e) {
			code = -1;
		} finally {
			try {
				if (input != null) input.close();
				if (output != null) output.close();
			} catch (IOException e) {}
		}
		return code;
	}
    
    public static String getQQAPPVersion(){
    	String qqVersion = WGPlatform.WGGetPlatformAPPVersion(EPlatform.ePlatform_QQ);//返回版本号的字符串
    	// Takes the text after the first ':'; with no colon, indexOf gives -1 and the whole string
    	// is kept. An empty remainder, e.g. from a value ending in ':', turns the result into
    	// "-1000", which the share methods check; otherwise the full string is returned.
    	String qqVersionNumber = qqVersion.substring((qqVersion.indexOf(":") + 1));
    	Log.d("snake", qqVersionNumber);
    	if (qqVersionNumber.isEmpty()) {
    		Log.d("snake", "wxVersion:" + "3");
    		qqVersion = "-1000";
    		}
    	return qqVersion;
    }
    
    public static String getWXAPPVersion(){
    	String wxVersion = WGPlatform.WGGetPlatformAPPVersion(EPlatform.ePlatform_Weixin);//返回版本号的字符串
    	// Same rule as getQQAPPVersion, applied to WeChat.
    	String wxVersionNumber = wxVersion.substring((wxVersion.indexOf(":") + 1));
    	Log.d("snake", wxVersionNumber);
    	if (wxVersionNumber.isEmpty()) {
    		Log.d("snake", "wxVersion:" + "2");
    		wxVersion = "-1000";
    		}
    	return wxVersion;
    }

  //分享图片
	public static void SDKShareImageQQ(String scenes, String filepath, int LuaFuncId){
		// QQ receives the path of the copied image, not its bytes. Scenes other than "friend" and
		// "timeline" send nothing.
		String qqVersion = getQQAPPVersion();
		
		if(qqVersion.equals("-1000"))
		{
			appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "请先安装手机QQ~", Toast.LENGTH_LONG).show();
				}
			});
		}else {
	    String path = Environment.getExternalStorageDirectory().getPath();
		String imagePath=path+"/cutimage.png";
		int copyCode = CopySdcardFile(filepath, imagePath);
		
		LoginRet ret = new LoginRet();
    	WGPlatform.WGGetLoginRecord(ret);
	    if(ret.flag == 0){
	    	if(copyCode != 0) return;
	    	//传入图片的绝对路径
	    	
	    	if(scenes.equals("friend"))
	    		WGPlatform.WGSendToQQWithPhoto(eQQScene.QQScene_Session,imagePath);
	    	else if(scenes.equals("timeline"))
	    		WGPlatform.WGSendToQQWithPhoto(eQQScene.QQScene_QZone,imagePath);

	    } else {
	    	appActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appActivity, "只有登录才能分享哦!", Toast.LENGTH_LONG).show();
				}
			});
	    }
		}
	}
	

	public static void showToast(final String str){
    	// Safe to call from any thread because the toast is posted to the UI thread.
    	appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(appActivity, str, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public void onLogined(){
		// Reloads the record when nothing is cached or when its platform differs from
		// lastPlatform. lastPlatform starts at -1, so before any payment a cached record is
		// reloaded unless its platform is -1.
		if(ret == null){	
			ret = new LoginRet();
    		WGPlatform.WGGetLoginRecord(ret);
		} else if(ret.platform != lastPlatform){
			WGPlatform.WGGetLoginRecord(ret);
		}
	}
	

	public static void SDKPay(final String pId, final String transferData, final String gemNum, final String cutPrice, final String cutName, final String loginType, final int LuaFuncId){
		// Stored before the UI-thread work so the payment callback can reach Lua later.
		PAY_LUA_FUNC_ID = LuaFuncId;
		Log.d("snake", "SDKPay:" + loginType);
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		Log.d("snake", "SDKPay run:" + loginType);
		int platform = -1;
		// Maps loginType "1" to 0, "2" to 2 and "3" to 1; anything else gives -1. The result is
		// saved in lastPlatform for onLogined.
		if(loginType.equals("1")){
			platform = 0;
		}
		else if(loginType.equals("2")){
			platform = 2;
		}
		else if(loginType.equals("3")){
			platform = 1;
		}
		lastPlatform = platform;

		APMidasGoodsRequest request = new APMidasGoodsRequest();
		
		// Platform 0 always reads a fresh record. The others reuse the cached one and reload only
		// when its platform differs from the mapped value.
		if(platform == 0){
			ret = new LoginRet();
        	WGPlatform.WGGetLoginRecord(ret);
		} else {
			if(ret == null){
				ret = new LoginRet();
				WGPlatform.WGGetLoginRecord(ret);
			}
			if(ret.platform != platform){
			WGPlatform.WGGetLoginRecord(ret);
			}
		}
		
		// offerId
		request.offerId = "YOUR_OFFER_ID";

		// openId, pf and pfKey come from the record and are overwritten in the guest branch.
		request.openId = ret.open_id;

		request.pf = ret.pf;
		request.pfKey = ret.pf_key;
		
		// The session fields depend on the record's platform: QQ uses token type 2, WeChat token
		// type 3, and anything else gets fixed guest values.
		if(ret.platform == WeGame.QQPLATID){
			request.openKey = ret.getTokenByType(2);
			request.sessionType = "kp_actoken";
			request.sessionId = "openid";
		}else if(ret.platform == WeGame.WXPLATID){
			request.openKey = ret.getTokenByType(3);
			request.sessionType = "wc_actoken";
			request.sessionId = "hy_gameid";
		}else{
			//游客登录，中台固定传"st_dummy"
			request.openKey = "guest_openkey";
			request.sessionType = "st_dummy";
			request.sessionId = "hy_gameid";
			request.openId = "guest_openid";
			request.pf = "tencent_guest-2001-android-2011-snake";
			request.pfKey = "pfKey";
		}

		// 游戏区服id
		request.zoneId = "1";
		request.acctType = "common";
		
		// 充值数额
		request.saveValue = gemNum;
		// 用于表示是否可以使用兑换的方式
		request.isCanChange = false;

		request.tokenType = 3;
		
		// Gets the signed goods string built by getGoodsInfo.
		request.prodcutId = appActivity.getGoodsInfo(pId, transferData, gemNum, cutPrice, cutName);
		

		// The environment is set again and the SDK is initialized with this request before every
		// launch.
		APMidasPayAPI.setEnv(env);
		// 初始化支付SDK
		APMidasPayAPI.init(appActivity, request);
		
		// 拉起中台支付SDK
		APMidasPayAPI.launchPay(appActivity, request,
				new IAPMidasPayCallBack() {
					@Override
					public void MidasPayCallBack(APMidasResponse response) {
						Log.d("MSDK_PAY", "" + response.resultCode);
						// Only resultCode 0 with payState 0 calls Lua with the product id. The
						// other outcomes only show a toast and log.
						switch (response.resultCode) {
						case -1:
							Toast.makeText(appActivity, "支付出错", Toast.LENGTH_LONG)
									.show();
							Log.d("MSDK_PAY", "支付出错");
							break;
						case 0:
							switch (response.payState) {
							case -1:
								Toast.makeText(appActivity,
										"支付结果未知，建议查询余额!!!", Toast.LENGTH_LONG)
										.show();
								Log.i("PAY", "支付结果未知，建议查询余额!!!");
								break;
							case 0:
								appActivity.runOnGLThread(new Runnable(){
									public void run() {
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(PAY_LUA_FUNC_ID, pId);
										Cocos2dxLuaJavaBridge.releaseLuaFunction(PAY_LUA_FUNC_ID);
									}
								});
								break;
							case 1:
								Toast.makeText(appActivity, "支付取消", Toast.LENGTH_LONG)
										.show();
								break;
							case 2:
								Toast.makeText(appActivity, "支付异常", Toast.LENGTH_LONG)
										.show();
								break;
							default:
								break;
							}
							break;

						case 2:
							Toast.makeText(appActivity, "支付失败", Toast.LENGTH_LONG)
									.show();
							Log.d("MSDK_PAY", "用户取消");
							break;

						default:
							Toast.makeText(appActivity,
									"支付异常" + response.resultCode,
									Toast.LENGTH_LONG).show();
							break;
						}
					}

					@Override
					public void MidasPayNeedLogin() {
						// Clears the cached record so the next payment reloads it, then tells Lua
						// "needLogin" and releases the function.
						ret = null;
						Toast.makeText(appActivity, "登录票据过期，请重新登录", Toast.LENGTH_LONG)
						.show();
						loginPlatType = EPlatform.ePlatform_None;
						appActivity.runOnGLThread(new Runnable(){
						public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(PAY_LUA_FUNC_ID, "needLogin");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(PAY_LUA_FUNC_ID);
										}
									});
					}
				});
			}
		});
	}
	

    private String getGoodsInfo(String productId, String appTransferData, String saveNum, String spendNum, String goodsName){
		String appKey = "YOUR_APP_KEY";
		// 道具名称
		String goodsMeta = goodsName + "*" + "购买钻石";
		String appMode = "1";
		// Joins the fields with '*', e.g. productId "p1", spendNum "6" and saveNum "60" give
		// "p1*6*60".
		String payItem = productId+"*"+spendNum+"*"+saveNum;
        // 此处从道具信息和appKey中排序生成签名用的sig字串
        HashMap<String, String> urlEncodeParams = new HashMap<String, String>();
        APLog.i("APGoodsTokenReq", "排序前,payitem:"+payItem+";appmode:"+appMode+";goodsmeta:"+goodsMeta+";appTransferData:"+appTransferData);
		String[] azArr = new String[]{payItem, appMode , goodsMeta, appTransferData, appKey};
		// The five strings are sorted lexicographically and concatenated, and SHA.Digest of that
		// gives sig. appKey is part of the signed text but is not put in the map.
		Arrays.sort(azArr);
		
		String signStr = azArr[0]+azArr[1]+azArr[2]+azArr[3]+azArr[4];

		SHA sha1 = new SHA();
		String tempHex = sha1.Digest(signStr);

        urlEncodeParams.put("payitem", payItem);
        urlEncodeParams.put("appmode", appMode);
        urlEncodeParams.put("goodsmeta", goodsMeta);
        urlEncodeParams.put("app_metadata", appTransferData);
        urlEncodeParams.put("sig", tempHex);
        
        // The pair order follows HashMap iteration, not the order of the put calls.
        return mapToString(urlEncodeParams);
    }
    
    public static void SDKSaveImage(String filepath) {
        try {
	        // Exceptions from the media-store insert are ignored, so the scan broadcast below
	        // still runs.
	        MediaStore.Images.Media.insertImage(appActivity.getContentResolver(), filepath, "title", "description");
        } catch (Exception e) {}
               
        // 最后通知图库更新
        File file = new File("/sdcard/");

        // Asks the media scanner to scan the storage root.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        getContext().sendBroadcast(intent);
    }
    
	/**
	 *  [功能]将键值对map转换成通讯字符串
	 *  [参数]map 待转换的键值对map
	 *  [返回值]转换后的通讯命令字符串
	 */
    public String mapToString(HashMap<String, String> encodeMap) {
		StringBuffer strBuff = new StringBuffer();
		for (Map.Entry<String, String> entry: encodeMap.entrySet())  {
			strBuff.append(entry.getKey());
			strBuff.append("=");
			strBuff.append(entry.getValue());
			strBuff.append("&");
		}
		// Removes the trailing '&'; {a=1, b=2} becomes "a=1&b=2" in map order, and an empty map
		// gives "".
		if(strBuff.length()>0){
			strBuff.deleteCharAt(strBuff.length()-1);
		}
		return strBuff.toString();
	}

	private void adSdkLogin(int platform, String appId, String openId) {
		// The same code is passed both as a string and as an int: 0 QQ, 1 WeChat, 2 guest.
		AdSDK.setLoginData(platform + "", appId, openId, platform);
	}

	//广告墙
	public static void showFloatingAdView(final int LuaFuncId) {
		// The ad is shown on the UI thread, but the Lua callback runs right away on the calling
		// thread without waiting for the ad.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSDK.showFloatingAdView();
			}
		});
		appActivity.luaCallback(LuaFuncId);
	}

	public static void hideFloatingAdView(final int LuaFuncId) {
		// Same pattern as showFloatingAdView: the UI work is posted and Lua is answered at once.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSDK.hideFloatingAdView();
			}
		});
		appActivity.luaCallback(LuaFuncId);
	}

	public static void showStartAdView(final int LuaFuncId) {
		// Same pattern for the start ad.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSDK.showStartAdView();
			}
		});
		appActivity.luaCallback(LuaFuncId);
	}

	public static void showPauseAdView(final int LuaFuncId) {
		// Same pattern for the pause ad.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdSDK.showPauseAdView();
			}
		});
		appActivity.luaCallback(LuaFuncId);
	}

	public void luaCallback(int LuaFuncId) {
		// Ids of 0 or below are ignored, so -1 means "no callback"; a positive id is called once
		// with "" and then released.
		if (LuaFuncId > 0) {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFuncId, "");
			Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFuncId);
		}
	}

	public static void getDeviceTokenLua(int LuaFuncId) {
		// The token is fetched again on every call and cached in deviceToken before it is passed
		// to Lua.
		deviceToken = XGPushConfig.getToken(appActivity);
		if (LuaFuncId > 0) {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(LuaFuncId, deviceToken);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(LuaFuncId);
		}
	}
}
