// Stand-in for Umeng's MobclickAgent: there is no analytics service here; it records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
    }
}
