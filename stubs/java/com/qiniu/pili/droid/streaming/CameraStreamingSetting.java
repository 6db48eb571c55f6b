// Stand-in for Pili streaming's CameraStreamingSetting: the camera preview size levels and ratios
// of a stream setting (there is no camera here).
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {
    public enum PREVIEW_SIZE_LEVEL {
        SMALL,
        MEDIUM,
        LARGE
    }

    public enum PREVIEW_SIZE_RATIO {
        RATIO_4_3,
        RATIO_16_9
    }
}
