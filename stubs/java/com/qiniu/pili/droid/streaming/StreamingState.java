// Stand-in for Pili streaming's StreamingState: the states a MediaStreamingManager reports to its
// StreamingStateChangedListener.
package com.qiniu.pili.droid.streaming;

/**
 * Only four states here; the library's enum also has PREPARING, CONNECTING, STREAMING and SHUTDOWN
 * among others, so a listener here sees fewer cases.
 */
public enum StreamingState {
    READY,
    OPEN_CAMERA_FAIL,
    IOERROR,
    DISCONNECTED
}
