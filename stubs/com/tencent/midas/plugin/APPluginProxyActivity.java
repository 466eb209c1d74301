package com.tencent.midas.plugin;

import android.app.Activity;

/** Stand-in for the payment SDK's plugin loader: there is no plugin package here. */
public class APPluginProxyActivity {
    public Object initPluginInterface(Activity activity, String pluginName, String className, String methodName,
            Object[] args) throws Exception {
        if (activity.isFinishing() || activity.isDestroyed()) {
            throw new IllegalStateException("the activity is gone");
        }
        return pluginName + ":" + className + "." + methodName;
    }
}
