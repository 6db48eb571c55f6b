// Stand-in for GSYVideoPlayer's OrientationUtils: the stand-in player plays nothing and never goes
// full screen, so the screen stays portrait (screen type 1; 0 would be landscape) and rotating has
// nothing to act on.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
    }

    /**
     * Does nothing here, where the library's resolveByClick turns the activity between portrait
     * and landscape.
     */
    public void resolveByClick() {
    }

    public void setEnable(boolean enable) {
    }

    public void backToProtVideo() {
    }

    public int getScreenType() {
        return 1;
    }

    public void releaseListener() {
    }
}
