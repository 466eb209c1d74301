/*
 * Runs plugin initialization as a Runnable. It builds an Intent of launch parameters and asks
 * APPluginProxyActivity to initialize the plugin interface with the activity and that Intent. It
 * then reports the result to an optional callback with code 0 or -2. Timing data is recorded
 * around the call and reported afterwards; then a static init state is set and threads waiting on
 * a shared lock object are woken.
 */
package com.tencent.midas.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pay.tool.APMidasTools;
import com.tencent.midas.comm.APLog;
import com.tencent.midas.data.APPluginReportManager;
import com.tencent.midas.plugin.APPluginProxyActivity;

class PreloadPluginTask implements Runnable {
    private final Context context;
    private final IAPInitCallBack callBack;
    /**
     * Handed back unchanged as the third callback argument on both success and failure.
     */
    private final String extra;
    private final String launchInterfaceName;

    PreloadPluginTask(String launchInterfaceName, Context context, IAPInitCallBack callBack, String extra) {
        this.launchInterfaceName = launchInterfaceName;
        this.context = context;
        this.callBack = callBack;
        this.extra = extra;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("version", "1.6.2");
        intent.putExtra("req", APMidasPayHelper.m);
        intent.putExtra("env", APMidasPayHelper.d);
        intent.putExtra("logEnable", APMidasPayHelper.e);
        intent.putExtra("launchInterfaceName", this.launchInterfaceName);
        // The context must be an Activity; this cast sits outside the try, so any other context
        // throws ClassCastException before the callback is reached.
        Activity activity = (Activity) this.context;
        APPluginProxyActivity pluginProxyActivity = new APPluginProxyActivity();
        Object pluginInterface = null;
        try {
            long startTime = System.currentTimeMillis();
            pluginInterface = pluginProxyActivity.initPluginInterface(activity, APMidasPayHelper.MIDAS_PLUGIN_NAME,
                    APMidasPayHelper.PKG_DISTRIBUTE, APMidasPayHelper.MED_DISTRIBUTE_INIT,
                    new Object[]{activity, intent});
            // Elapsed time from startTime is recorded only when the init call returns without
            // throwing.
            APPluginReportManager.getInstance().insertTimeDataEx(this.launchInterfaceName, "sdk.plugin.init.kernel.totaltime", startTime);
            if (this.callBack != null) {
                this.callBack.result(0, "succ", this.extra, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.callBack != null) {
                this.callBack.result(-2, e.toString(), this.extra, null);
            }
        }
        APLog.i("APMidasPayHelper", "preLoadMidasPay openPlugin obj:" + pluginInterface);
        // Reporting and the overall timing run after either outcome, since they follow the try
        // block.
        APPluginReportManager.getInstance().dataReport(APMidasTools.getCurrentThreadName(Thread.currentThread()));
        APPluginReportManager.getInstance().insertTimeData(this.launchInterfaceName, "sdk.plugin.init.totaltime");
        APLog.i("APMidasPayHelper", "preLoadMidasPay initState = PLUGIN_INITSUCC");
        APMidasPayHelper.initState = 1;
        // wake up callers waiting for the plugin initialization to finish
        synchronized (APMidasPayHelper.j) {
            APMidasPayHelper.j.notifyAll();
        }
    }
}
