// Stand-in for Pili streaming's AVCodecType: the encoder choice of a stream setting.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    HW_VIDEO_SURFACE_AS_INPUT_WITH_HW_AUDIO_CODEC
}
