/*
 * Serializable bundle of camera choices: lens, preview size level and ratio, focus mode, beauty
 * and mirroring. StreamingActivity turns it into a CameraStreamingSetting and takes the initial
 * beauty and mirror toggles from it.
 */
package com.mivovio.mivovio.activity.streaming;

import com.qiniu.pili.droid.streaming.CameraStreamingSetting;

import java.io.Serializable;

/**
 * 推流摄像头设置, made by StreamConfigs and handed to the streaming screen in its intent.
 */
public class CameraConfig implements Serializable {

    public boolean mFrontFacing;
    public CameraStreamingSetting.PREVIEW_SIZE_LEVEL mSizeLevel;
    public CameraStreamingSetting.PREVIEW_SIZE_RATIO mSizeRatio;
    /**
     * An Android camera focus mode value, such as "continuous-video".
     */
    public String mFocusMode;
    public boolean mIsFaceBeautyEnabled;
    public boolean mIsCustomFaceBeauty;
    public boolean mContinuousAutoFocus;
    public boolean mPreviewMirror;
    public boolean mEncodingMirror;
}
