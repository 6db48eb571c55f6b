// Stand-in for Pili streaming's StreamingStateChangedListener: told of each state a
// MediaStreamingManager goes through, with an extra that depends on the state.
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
