// Stand-in for Pili streaming's StreamingEnv: there is no camera and no streaming service here,
// so init sets nothing up.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class StreamingEnv {
    public static void init(Context context) {
    }
}
