// Stand-in for Pili streaming's StreamingProfile: the encoding settings of a stream (qualities,
// size, orientation, rate control, bitrate adjusting, FPS control, YUV filter) and the url it is
// published to; there is no stream here, so they are only held.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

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

    public enum ENCODING_ORIENTATION {
        PORT,
        LAND
    }

    public enum EncoderRCModes {
        QUALITY_PRIORITY,
        BITRATE_PRIORITY
    }

    private int videoQuality;
    private int encodingSizeLevel;
    private int audioQuality;
    private ENCODING_ORIENTATION orientation;
    private EncoderRCModes rcMode;
    private BitrateAdjustMode bitrateAdjustMode;
    private int minBitrate;
    private int maxBitrate;
    private boolean fpsControl;
    private YuvFilterMode yuvFilterMode;
    private URI publishUrl;

    /**
     * Returns nothing here, while the library's setters return the StreamingProfile so settings
     * can be chained; the same holds for the other setters in this class.
     */
    public void setVideoQuality(int quality) {
        videoQuality = quality;
    }

    public void setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
    }

    public void setAudioQuality(int quality) {
        audioQuality = quality;
    }

    public void setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
    }

    public void setEncoderRCMode(EncoderRCModes mode) {
        rcMode = mode;
    }

    public void setBitrateAdjustMode(BitrateAdjustMode mode) {
        bitrateAdjustMode = mode;
    }

    public void setVideoAdaptiveBitrateRange(int min, int max) {
        minBitrate = min;
        maxBitrate = max;
    }

    public void setFpsControllerEnable(boolean enabled) {
        fpsControl = enabled;
    }

    public void setYuvFilterMode(YuvFilterMode mode) {
        yuvFilterMode = mode;
    }

    /** The url must be a well-formed URI (rtmp://...). */
    public void setPublishUrl(String url) throws URISyntaxException {
        publishUrl = new URI(url);
    }
}
