// Stand-in for GSYVideoPlayer's CacheFactory (named com.shuyu.gsyvideoplayer.e.a by the app's
// code): nothing is played, so nothing is cached and the choice is ignored.
package com.shuyu.gsyvideoplayer.e;

public class a {
    /** setCacheManager */
    public static void a(Class<?> cacheManager) {
    }
}
