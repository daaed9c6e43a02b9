package com.mirilio.booster.junkcleaner.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.WindowManager;

/**
 * App-wide helpers: the application context that screens store for later use, full-screen mode,
 * and the background-process kill that the boosters run.
 */
public class ContextUtil {

    public static Context sApplicationContext;

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Kills the background processes of the base-activity packages of up to max running tasks and
     * of the packages of up to max running services, as RBActivity's boosts do.
     */
    public static void killBackgroundProcesses(Context context, int max) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo running : manager.getRunningTasks(max)) {
            manager.killBackgroundProcesses(running.baseActivity.getPackageName());
        }
        for (ActivityManager.RunningServiceInfo running : manager.getRunningServices(max)) {
            manager.killBackgroundProcesses(running.service.getPackageName());
        }
    }
}
