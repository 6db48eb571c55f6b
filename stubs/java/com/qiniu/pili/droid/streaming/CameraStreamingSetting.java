// Stand-in for Pili streaming's CameraStreamingSetting: the camera settings of a stream (camera,
// preview size level and ratio, focus, mirrors, face beauty) and its video filter types; there is
// no camera here, so they are only held.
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

    public enum VIDEO_FILTER_TYPE {
        VIDEO_FILTER_NONE,
        VIDEO_FILTER_BEAUTY
    }

    private int cameraId;
    private PREVIEW_SIZE_LEVEL sizeLevel;
    private PREVIEW_SIZE_RATIO sizeRatio;
    private String focusMode;
    private boolean continuousFocus;
    private boolean previewMirror;
    private boolean encodingMirror;
    private boolean faceBeauty;

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        sizeLevel = level;
    }

    public void setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        sizeRatio = ratio;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public void setContinuousFocusModeEnabled(boolean enabled) {
        continuousFocus = enabled;
    }

    public void setFrontCameraPreviewMirror(boolean mirror) {
        previewMirror = mirror;
    }

    public void setFrontCameraMirror(boolean mirror) {
        encodingMirror = mirror;
    }

    public void setBuiltInFaceBeautyEnabled(boolean enabled) {
        faceBeauty = enabled;
    }
}
