// Stand-in for the Pili player's PLOnCompletionListener: called when playback ended.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
