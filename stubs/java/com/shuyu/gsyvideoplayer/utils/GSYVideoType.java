// Stand-in for GSYVideoPlayer's GSYVideoType: the global show type, which a player that shows no
// video has no use for.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static void setShowType(int type) {
    }
}
