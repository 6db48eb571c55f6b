// Stand-in for RongCloud push's Logger: writes to the Android log.
package io.rong.push.log;

import android.util.Log;

public class Logger {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
