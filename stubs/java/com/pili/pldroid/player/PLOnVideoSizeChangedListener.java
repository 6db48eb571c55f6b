// Stand-in for the Pili player's PLOnVideoSizeChangedListener: called when the video's size
// changed.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
