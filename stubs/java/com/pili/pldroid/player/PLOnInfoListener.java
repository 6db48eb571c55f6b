// Stand-in for the Pili player's PLOnInfoListener: called with player info (buffering ...).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
