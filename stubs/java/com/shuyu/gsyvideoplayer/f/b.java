// Stand-in for GSYVideoPlayer's GSYSampleCallBack (named com.shuyu.gsyvideoplayer.f.b by the
// app's code): playback events with empty defaults, l for prepared and i for quit full screen. The
// stand-in player plays nothing and never goes full screen, so neither is called.
package com.shuyu.gsyvideoplayer.f;

public class b {
    /** onPrepared */
    public void l(String url, Object... objects) {
    }

    /** onQuitFullscreen */
    public void i(String url, Object... objects) {
    }
}
