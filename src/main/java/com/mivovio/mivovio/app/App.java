/*
 * Handles application start-up and memory callbacks. onCreate sets a per-process WebView data
 * directory before it initialises the utility library. Both memory callbacks call e_2.b() and
 * swallow any exception. The WebView step finds the current process name by matching the process's
 * own pid.
 */
package com.mivovio.mivovio.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.facebook.fresco.helper.e_2;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because on Android 9 and above the data directory suffix must be set before
        // any WebView is created in the process.
        initWebViewDataDirectory(this);
        Utils.init(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // A level of TRIM_MEMORY_MODERATE or higher covers only the moderate and complete levels,
        // so the lower running and background levels skip the call.
        if(level >= TRIM_MEMORY_MODERATE){
            try {
                e_2.b();
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            e_2.b();
        } catch (Exception ignored) {
        }
    }
    /**
     * 针对 Android 9.0及以上在子进程中使用WebView
     */
    public void initWebViewDataDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);

            // Comparing AppUtils.getAppPackageName() with processName also sends a null process name to the suffix call.
            if (!AppUtils.getAppPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 获取当前进程名称
     */
    public String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }
        // Null is also returned when the running-process list has no entry for this pid.
        return null;
    }
}
