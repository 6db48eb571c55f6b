// Stand-in for Pili streaming's MediaStreamingManager: there is no camera and no streaming service
// here, so resuming reports OPEN_CAMERA_FAIL to the state listener, startStreaming answers false
// and the camera controls change nothing.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class MediaStreamingManager {
    private StreamingStateChangedListener stateListener;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
    }

    public void prepare(CameraStreamingSetting cameraSetting, StreamingProfile profile) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void resume() {
        if (stateListener != null) {
            stateListener.onStateChanged(StreamingState.OPEN_CAMERA_FAIL, null);
        }
    }

    public void pause() {
    }

    public void destroy() {
        stateListener = null;
    }

    public boolean startStreaming() {
        return false;
    }

    public void switchCamera() {
    }

    public void setPreviewMirror(boolean mirror) {
    }

    public void setEncodingMirror(boolean mirror) {
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
    }

    public void mute(boolean mute) {
    }

    public void turnLightOn() {
    }

    public void turnLightOff() {
    }
}
