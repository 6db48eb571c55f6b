/*
 * Builds the fixed live-streaming settings as EncodingConfig and CameraConfig objects. Each call
 * returns a new object that callers can change. Several choices are taken by index from the preset
 * tables below, so reordering a table changes which value is picked.
 */
package com.mivovio.mivovio.util;

import com.mivovio.mivovio.activity.streaming.CameraConfig;
import com.mivovio.mivovio.activity.streaming.EncodingConfig;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;

public class StreamConfigs {

    public static EncodingConfig createEncodingConfig() {
        EncodingConfig config = new EncodingConfig();
        config.mIsAudioOnly = false;
        config.mCodecType = AVCodecType.HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC;
        config.mIsVideoQualityPreset = true;
        if (config.mIsVideoQualityPreset) {
            config.mVideoQualityPreset = 22;
        }
        config.mIsVideoSizePreset = true;
        if (config.mIsVideoSizePreset) {
            config.mVideoSizePreset = 4;
        }
        config.mVideoOrientationPortrait = true;
        config.mVideoRateControlQuality = true;
        boolean isAdaptiveBitrate = false;
        boolean isManualBitrate = false;
        // Both local flags are false, so the mode resolves to Disable and the adaptive minimum and
        // maximum below are never assigned.
        config.mBitrateAdjustMode = isAdaptiveBitrate ? StreamingProfile.BitrateAdjustMode.Auto : (isManualBitrate ? StreamingProfile.BitrateAdjustMode.Manual : StreamingProfile.BitrateAdjustMode.Disable);
        if (isAdaptiveBitrate) {
            config.mAdaptiveBitrateMin = 1024;
            config.mAdaptiveBitrateMax = 1024 * 4;
        }
        config.mVideoFPSControl = true;
        // Picks the second constant in the library enum's declaration order, so the chosen filter
        // depends on that order.
        config.mYuvFilterMode = StreamingProfile.YuvFilterMode.values()[1];
        config.mIsWatermarkEnabled = false;
        config.mIsAudioQualityPreset = true;
        if (config.mIsAudioQualityPreset) {
            // Index 5 is the last entry of the table, the value 21.
            config.mAudioQualityPreset = audioQualityPresets[5];
        }

        return config;
    }

    private static final int[] audioQualityPresets = new int[]{
            0,
            1,
            10,
            11,
            20,
            21,
    };

    private static final CameraStreamingSetting.PREVIEW_SIZE_LEVEL[] sizeLevels = new CameraStreamingSetting.PREVIEW_SIZE_LEVEL[]{
            CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL,
            CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM,
            CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE,
    };

    private static final CameraStreamingSetting.PREVIEW_SIZE_RATIO[] sizeRatios = new CameraStreamingSetting.PREVIEW_SIZE_RATIO[]{
            CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3,
            CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9,
    };

    private static final String[] focusModes = new String[]{
            "auto",
            "continuous-picture",
            "continuous-video",
    };

    public static CameraConfig createCameraConfig() {
        CameraConfig config = new CameraConfig();
        config.mFrontFacing = false;
        // Index 2 picks LARGE, index 1 picks RATIO_16_9, and index 2 of focusModes picks
        // "continuous-video".
        config.mSizeLevel = sizeLevels[2];
        config.mSizeRatio = sizeRatios[1];
        config.mFocusMode = focusModes[2];
        config.mIsFaceBeautyEnabled = false;
        config.mIsCustomFaceBeauty = false;
        config.mContinuousAutoFocus = true;
        // Both the preview and the encoded frames are mirrored, with the back camera selected
        // because mFrontFacing is false.
        config.mPreviewMirror = true;
        config.mEncodingMirror = true;

        return config;
    }
}
