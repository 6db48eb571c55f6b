// Stand-in for GSYVideoPlayer's GSYVideoManager (named com.shuyu.gsyvideoplayer.c_2 by the app's
// code): the stand-in player never opens a full-screen window, so there is none to go back from.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class c_2 {
    /** backFromWindowFull: whether a full-screen window was closed */
    public static boolean b(Context context) {
        return false;
    }
}
