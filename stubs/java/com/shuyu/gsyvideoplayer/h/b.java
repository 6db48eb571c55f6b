// Stand-in for a GSYVideoPlayer player engine (named com.shuyu.gsyvideoplayer.h.b by the app's
// code): only named as the engine choice; nothing plays here.
package com.shuyu.gsyvideoplayer.h;

public class b {
}
