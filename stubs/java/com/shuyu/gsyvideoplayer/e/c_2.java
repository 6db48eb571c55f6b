// Stand-in for a GSYVideoPlayer cache manager (named com.shuyu.gsyvideoplayer.e.c_2 by the app's
// code): only named as the cache choice; nothing is cached here.
package com.shuyu.gsyvideoplayer.e;

public class c_2 {
}
