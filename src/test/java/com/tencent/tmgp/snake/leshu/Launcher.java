/*
 * Finds the launcher activity the way Android does, from the package's launch Intent, and builds
 * it in Robolectric. The test base calls start() before each test. run() is a test of its own that
 * streams the app's log to standard output.
 */
package com.tencent.tmgp.snake.leshu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app in Robolectric as Android's launcher does, and prints the app's log. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** The manifest's launcher intent, through create, start and resume. */
    public static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry, so no activity name is written here;
        // asSubclass throws if it is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    @Test
    public void run() throws ClassNotFoundException {
        ShadowLog.stream = System.out;
        start();
        ShadowLooper.idleMainLooper();
    }
}
