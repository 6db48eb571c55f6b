// Stand-in for GSYVideoPlayer's PlayerFactory (named com.shuyu.gsyvideoplayer.h.c_2 by the app's
// code): there is no player engine here to choose, so the choice is ignored.
package com.shuyu.gsyvideoplayer.h;

public class c_2 {
    /** setPlayManager */
    public static void a(Class<?> playManager) {
    }
}
