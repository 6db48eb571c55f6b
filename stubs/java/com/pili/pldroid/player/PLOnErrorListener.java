// Stand-in for the Pili player's PLOnErrorListener: called when playback failed; returns whether
// it was handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
