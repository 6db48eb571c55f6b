/*
 * Serializable set of encoder choices that StreamingActivity turns into a StreamingProfile. Each
 * preset value is used only when its matching mIs...Preset flag is true, and the adaptive bitrate
 * range only when mBitrateAdjustMode is Auto.
 */
package com.mivovio.mivovio.activity.streaming;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.StreamingProfile;

import java.io.Serializable;

/**
 * 推流编码设置, made by StreamConfigs and handed to the streaming screen in its intent.
 */
public class EncodingConfig implements Serializable {

    public boolean mIsAudioOnly;
    /**
     * Given to the MediaStreamingManager constructor, not to the profile.
     */
    public AVCodecType mCodecType;

    public boolean mIsVideoQualityPreset;
    public int mVideoQualityPreset;

    public boolean mIsVideoSizePreset;
    public int mVideoSizePreset;

    public boolean mVideoOrientationPortrait;
    public boolean mVideoRateControlQuality;

    public StreamingProfile.BitrateAdjustMode mBitrateAdjustMode;
    public int mAdaptiveBitrateMin;
    public int mAdaptiveBitrateMax;

    public boolean mVideoFPSControl;
    public StreamingProfile.YuvFilterMode mYuvFilterMode;
    public boolean mIsWatermarkEnabled;

    public boolean mIsAudioQualityPreset;
    public int mAudioQualityPreset;
}
