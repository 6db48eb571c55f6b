// Stand-in for Pili streaming's StreamingProfile: the bitrate adjust modes and YUV filter modes of
// a stream setting (there is no stream here).
package com.qiniu.pili.droid.streaming;

public class StreamingProfile {
    public enum BitrateAdjustMode {
        Auto,
        Manual,
        Disable
    }

    public enum YuvFilterMode {
        None,
        Linear
    }
}
